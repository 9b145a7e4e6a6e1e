/*
 * Offers fixed durations of 1, 5, 10 and 30 minutes as items built by TimbreDialog.addItem. A tap
 * reports the choice in seconds and closes the dialog.
 */
package flc.ast.dialog;

import android.content.Context;
import android.view.View;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.DialogTimerBinding;

import stark.common.basic.base.BaseEventDialog;

public class TimerDialog extends BaseEventDialog<DialogTimerBinding> {
    private Listener mListener;

    public TimerDialog(Context context) {
        super(context);
    }

    public interface Listener {
        void setDurationTime(long seconds);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected void initContentView(View contentView) {
        for (int minutes : new int[]{1, 5, 10, 30}) {
            TimbreDialog.addItem(mContentDataBinding.llTimer, minutes + "分钟", v -> {
                // The long literal keeps the product a long: 30 minutes becomes 1800 seconds.
                mListener.setDurationTime(minutes * 60L);
                dismiss();
            });
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_timer;
    }
}
