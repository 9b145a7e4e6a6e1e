// Stand-in for the piano library com.stark.piano.lib (not served anywhere): MIDI 36..96, 14 white keys shown,
// moved along by a drag that starts on the strip at its top.
package com.stark.piano.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PianoKeyBoard extends View {
    public static final int MIN = 36, MAX = 96;
    private final List<PianoKey> mKeys = new ArrayList<>();
    private final Paint mPaint = new Paint();
    private int mFirstWhite = 14; // first white key in view: C4
    private OnKeyListener mListener;
    private PianoKey mTouchKey;
    private float mKeyWidth, mStripHeight, mDragX = -1;
    private int mDragFirst;

    public interface OnKeyListener {
        void onKeyDown(PianoKey key);

        default void onKeyUp(PianoKey key) {
        }

        default void onKeyChanged(int code) {
        }
    }

    public PianoKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int c = MIN; c <= MAX; c++) mKeys.add(new PianoKey(c));
    }

    public static boolean isBlack(int code) {
        return "010100101010".charAt(code % 12) == '1';
    }

    private static int whiteIndex(int code) {
        return new StaffNote(code).step() - 21;
    }

    public void setKeyListener(OnKeyListener listener) {
        mListener = listener;
    }

    public PianoKey getKeyByKeycode(int code) {
        return code < MIN || code > MAX ? null : mKeys.get(code - MIN);
    }

    public void checkMoveTo(int code) {
        if (getKeyByKeycode(code) == null) return;
        int wi = whiteIndex(code);
        moveTo(Math.max(Math.min(mFirstWhite, wi), wi - 13));
    }

    // Shows the 14 white keys from this one on, kept within MIN..MAX.
    private void moveTo(int first) {
        first = Math.max(0, Math.min(first, whiteIndex(MAX) - 13));
        if (first == mFirstWhite) return;
        mFirstWhite = first;
        invalidate();
        if (mListener != null) mListener.onKeyChanged(MIN + first / 7 * 12 + new int[]{0, 2, 4, 5, 7, 9, 11}[first % 7]);
    }

    // Presses or releases a key as a touch does.
    public void pressKey(int code, boolean down) {
        PianoKey key = getKeyByKeycode(code);
        if (key == null) return;
        key.pressed = down;
        if (down) key.showPrompt = false;
        invalidate();
        if (mListener == null) return;
        if (down) mListener.onKeyDown(key);
        else mListener.onKeyUp(key);
    }

    // Not laid out, it maps touches as if 1400 x 400 px.
    private void layoutKeys() {
        float kw = mKeyWidth = (getWidth() > 0 ? getWidth() : 1400) / 14f, h = getHeight() > 0 ? getHeight() : 400;
        float top = mStripHeight = h / 8;
        for (PianoKey key : mKeys) {
            float x = (whiteIndex(key.keycode) - mFirstWhite) * kw;
            if (key.black) key.rect.set(x + kw * 0.7f, top, x + kw * 1.3f, top + (h - top) * 0.6f);
            else key.rect.set(x, top, x + kw, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            layoutKeys();
            mTouchKey = null;
            mDragX = event.getY() < mStripHeight ? event.getX() : -1;
            mDragFirst = mFirstWhite;
            if (mDragX < 0) for (PianoKey key : mKeys) {
                if (key.rect.contains(event.getX(), event.getY()) && (mTouchKey == null || key.black)) mTouchKey = key;
            }
            if (mTouchKey != null) pressKey(mTouchKey.keycode, true);
        } else if (action == MotionEvent.ACTION_MOVE && mDragX >= 0) {
            // The keys follow the finger: a drag to the right shows lower keys.
            moveTo(mDragFirst - Math.round((event.getX() - mDragX) / mKeyWidth));
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTouchKey != null) {
            pressKey(mTouchKey.keycode, false);
            mTouchKey = null;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layoutKeys();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF607D8B);
        canvas.drawRect(0, 0, getWidth(), mStripHeight, mPaint);
        for (int pass = 0; pass < 2; pass++) {
            for (PianoKey key : mKeys) {
                if (key.black != (pass == 1)) continue;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(key.pressed ? 0xFFFFA000 : key.showPrompt ? 0xFF4CAF50 : key.black ? 0xFF000000 : 0xFFFFFFFF);
                canvas.drawRect(key.rect, mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(0xFF888888);
                canvas.drawRect(key.rect, mPaint);
            }
        }
    }
}
