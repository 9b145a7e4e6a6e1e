/*
 * Shows three switches for human sound, flash lamp and vibration, each started from the value
 * passed to its setter. Every change is reported to the listener at once, with no confirm step.
 */
package flc.ast.dialog;

import android.content.Context;
import android.view.View;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.DialogSetBinding;

import stark.common.basic.base.BaseEventDialog;

public class SetDialog extends BaseEventDialog<DialogSetBinding> {
    private Listener mListener;
    private boolean mHumanSound;
    private boolean mFlashLamp;
    private boolean mVibration;

    public SetDialog(Context context) {
        super(context);
    }

    public interface Listener {
        void setHumanSound(boolean humanSound);

        void setFlashLamp(boolean b);

        void setVibration(boolean b);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setHumanSound(boolean b) {
        mHumanSound = b;
    }

    public void setFlashLamp(boolean b) {
        mFlashLamp = b;
    }

    public void setVibration(boolean b) {
        mVibration = b;
    }

    @Override
    protected void initContentView(View contentView) {
        DialogSetBinding db = mContentDataBinding;
        db.swHuman.setChecked(mHumanSound);
        db.swFlash.setChecked(mFlashLamp);
        db.swVibrate.setChecked(mVibration);
        // Listeners are attached only after the initial setChecked calls, so seeding the switches
        // does not send the stored values back to the listener. The listener must be set before
        // any switch is toggled.
        db.swHuman.setOnCheckedChangeListener((v, b) -> mListener.setHumanSound(b));
        db.swFlash.setOnCheckedChangeListener((v, b) -> mListener.setFlashLamp(b));
        db.swVibrate.setOnCheckedChangeListener((v, b) -> mListener.setVibration(b));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_set;
    }
}
