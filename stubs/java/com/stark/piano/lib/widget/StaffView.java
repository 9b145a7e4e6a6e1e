// Stand-in for the piano library com.stark.piano.lib (not served anywhere): a staff with notes to answer.
package com.stark.piano.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.stark.piano.lib.model.StaffClefType;
import com.stark.piano.lib.model.StaffManager;

import java.util.ArrayList;
import java.util.List;

public class StaffView extends View {
    private final Paint mPaint = new Paint();
    private List<StaffNote> mNotes = new ArrayList<>();
    private int mIndex;
    private boolean mShowPrompt;
    private PressKeyListener mListener;

    public interface PressKeyListener {
        void onPressKey(int keycode, boolean isRight, boolean isCompleted);
    }

    public StaffView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoteList(List<StaffNote> notes) {
        mNotes = notes;
        mIndex = 0;
        invalidate();
    }

    public void setShowPrompt(boolean showPrompt) {
        mShowPrompt = showPrompt;
        invalidate();
    }

    public void setPressKeyListener(PressKeyListener listener) {
        mListener = listener;
    }

    public StaffNote getNextStaffNote() {
        return mIndex < mNotes.size() ? mNotes.get(mIndex) : null;
    }

    public void pressKey(int keycode) {
        StaffNote note = getNextStaffNote();
        if (note == null) return;
        boolean right = note.code == keycode;
        if (right) mIndex++;
        invalidate();
        if (mListener != null) mListener.onPressKey(keycode, right, right && mIndex == mNotes.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines on odd steps: bass G2..A3 (25..33), treble E4..F5 (37..45); middle C (35) is no line.
        StaffClefType type = StaffManager.getInstance().getStaffClefType();
        int lo = type == StaffClefType.TREBLE ? 37 : 25, hi = type == StaffClefType.BASS ? 33 : 45;
        float unit = Math.min(getHeight() / (hi - lo + 14f), getWidth() / 40f), mid = lo + hi, left = unit * 8, w = getWidth();
        mPaint.setTextSize(unit * 2);
        canvas.drawText(type.title, 0, unit * 2, mPaint);
        for (int i = -1; i < mNotes.size(); i++) {
            int s = i < 0 ? 0 : mNotes.get(i).step();
            float x = left + (w - left) * (i + 1) / (mNotes.size() + 1);
            mPaint.setColor(0xFF000000);
            for (int t = 21; t < 50; t += 2) {
                float y = (mid - 2 * t) * unit / 2 + getHeight() / 2f;
                boolean line = t >= lo && t <= hi && t != 35;
                if (i < 0 && line) canvas.drawLine(left, y, w, y, mPaint);
                if (i >= 0 && !line && (t == s || t >= s && t < lo || t <= s && t > hi)) canvas.drawLine(x - unit * 2, y, x + unit * 2, y, mPaint);
            }
            if (i < 0) continue;
            mPaint.setColor(i < mIndex ? 0xFF4CAF50 : i == mIndex ? 0xFF2196F3 : 0xFF000000);
            float y = (mid - 2 * s) * unit / 2 + getHeight() / 2f;
            canvas.drawOval(x - unit * 1.3f, y - unit, x + unit * 1.3f, y + unit, mPaint);
            if (mShowPrompt) canvas.drawText("CDEFGAB".charAt(s % 7) + "" + (mNotes.get(i).code / 12 - 1), x - unit, getHeight() - unit, mPaint);
        }
    }
}
