/*
 * Lists every BeatSoundType as a tappable text item and highlights the one passed to setTimbre. A
 * tap reports that type's ordinal to the listener and closes the dialog.
 */
package flc.ast.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stark.beat.lib.core.BeatSoundType;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.DialogTimbreBinding;

import stark.common.basic.base.BaseEventDialog;

public class TimbreDialog extends BaseEventDialog<DialogTimbreBinding> {
    private Listener mListener;
    private BeatSoundType mTimbre;

    public TimbreDialog(Context context) {
        super(context);
    }

    public interface Listener {
        void setTimbre(int timbre);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setTimbre(BeatSoundType timbre) {
        mTimbre = timbre;
    }

    // Also for TimerDialog
    static TextView addItem(LinearLayout list, String text, View.OnClickListener listener) {
        // The item is built with MetBtn as its default style resource and then given the sel_state
        // background.
        TextView tv = new TextView(list.getContext(), null, 0, R.style.MetBtn);
        tv.setText(text);
        tv.setBackgroundResource(R.drawable.sel_state);
        tv.setOnClickListener(listener);
        list.addView(tv);
        return tv;
    }

    @Override
    protected void initContentView(View contentView) {
        for (BeatSoundType type : BeatSoundType.values()) {
            // addItem returns the new view, so the highlight is set on it directly; a null mTimbre
            // highlights nothing.
            addItem(mContentDataBinding.llTimbre, type.getName(), v -> {
                // The listener gets the ordinal rather than the enum, so the number depends on the
                // declaration order of BeatSoundType's constants.
                mListener.setTimbre(type.ordinal());
                dismiss();
            }).setSelected(type == mTimbre);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_timbre;
    }
}
