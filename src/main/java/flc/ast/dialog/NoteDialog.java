/*
 * Lets the user pick a beat count from 1 to 8 and a note value shown as 2, 4, 8 or 16. The pickers
 * are seeded from setBeat and setNote, and Confirm reports both values to the listener and closes.
 */
package flc.ast.dialog;

import android.content.Context;
import android.view.View;

import cszy.gqzzq.solajf.R;

import flc.ast.databinding.DialogNoteBinding;

import stark.common.basic.base.BaseEventDialog;

public class NoteDialog extends BaseEventDialog<DialogNoteBinding> {
    private Listener mListener;
    private int mBeat;
    private int mNote;

    public NoteDialog(Context context) {
        super(context);
    }

    public interface Listener {
        void setBeats(int beats);

        void setNote(int note);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setBeat(int beat) {
        mBeat = beat;
    }

    public void setNote(int note) {
        mNote = note;
    }

    @Override
    protected void initContentView(View contentView) {
        DialogNoteBinding b = mContentDataBinding;
        b.npBeats.setMinValue(1);
        b.npBeats.setMaxValue(8);
        b.npBeats.setValue(mBeat);
        b.npNote.setDisplayedValues(new String[]{"2", "4", "8", "16"});
        b.npNote.setMaxValue(3);
        // The note picker works on indexes 0 to 3. A note of 4 has two trailing zero bits, which
        // gives index 1, and index 1 displays 4.
        b.npNote.setValue(Integer.numberOfTrailingZeros(mNote) - 1);
        // Beats first (the caller's label follows setNote)
        b.tvConfirm.setOnClickListener(v -> {
            mListener.setBeats(b.npBeats.getValue());
            // This turns the index back into the note value: index 0 gives 2 << 0 = 2, and index 3
            // gives 2 << 3 = 16.
            mListener.setNote(2 << b.npNote.getValue());
            dismiss();
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_note;
    }
}
