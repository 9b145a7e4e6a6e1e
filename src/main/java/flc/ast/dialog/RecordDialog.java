/*
 * Asks for a name, pre-filled with the current file name, and hands the trimmed text to the
 * listener on Confirm; Cancel only closes the dialog.
 */
package flc.ast.dialog;

import android.content.Context;
import android.view.View;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.DialogRecordBinding;

import stark.common.basic.base.BaseEventDialog;

public class RecordDialog extends BaseEventDialog<DialogRecordBinding> {
    private Listener mListener;
    private String mCurrentFileName;
    private int mType;

    public RecordDialog(Context context) {
        super(context);
    }

    // Confirm hands on the name; the caller closes the dialog
    public interface Listener {
        void onConfirm(String name);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setCurrentFileName(String name) {
        mCurrentFileName = name;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    protected void initContentView(View contentView) {
        mContentDataBinding.etName.setText(mCurrentFileName);
        mContentDataBinding.tvCancel.setOnClickListener(v -> dismiss());
        // The listener is called without a null check, so it must be set before a non-blank name
        // is confirmed.
        mContentDataBinding.tvConfirm.setOnClickListener(v -> {
            String name = mContentDataBinding.etName.getText().toString().trim();
            // Surrounding whitespace is dropped, so "  take1 " is passed on as take1. An empty or
            // all-blank name is ignored, and the dialog stays open.
            if (!name.isEmpty()) mListener.onConfirm(name);
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_record;
    }
}
