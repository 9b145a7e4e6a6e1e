// Stand-in for the piano library com.stark.piano.lib (not served anywhere): plays a song on a PianoKeyBoard.
package com.stark.piano.lib.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.stark.midi.lib.model.MidFileBean;
import com.stark.midi.lib.model.MidNote;
import com.stark.midi.lib.model.MidParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PianoSongPlayer {
    private final PianoKeyBoard mKeyBoard;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mStep = this::step;
    private final Runnable mRelease = this::release;
    private List<MidNote> mNotes = new ArrayList<>();
    private PlayMode mMode;
    private int mIndex;
    private int mLit = -1;
    private boolean mPlaying;
    private final Listener mListener;
    private long mStartAt;

    public enum PlayMode {
        APPRECIATE, PRACTICE
    }

    public interface Listener {
        void onProgress(int index, int total);

        void onEnd();
    }

    public PianoSongPlayer(PianoKeyBoard keyBoard, Listener listener) {
        mKeyBoard = keyBoard;
        mListener = listener;
    }

    public void play(MidFileBean bean, PlayMode mode) {
        stop();
        try {
            mNotes = MidParser.parse(bean);
        } catch (IOException e) {
            mNotes = new ArrayList<>();
        }
        mMode = mode;
        mIndex = 0;
        mPlaying = true;
        mStartAt = SystemClock.uptimeMillis();
        mListener.onProgress(0, mNotes.size());
        if (mode == PlayMode.PRACTICE) prompt();
        else mHandler.postAtTime(mStep, mStartAt + (mNotes.isEmpty() ? 0 : mNotes.get(0).startMs));
    }

    public void onKeyDown(PianoKey key) {
        if (mPlaying && mMode == PlayMode.PRACTICE && key.keycode == code(mIndex)) {
            progress();
            prompt();
        }
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
        release();
        if (mPlaying && mIndex < mNotes.size()) mKeyBoard.getKeyByKeycode(code(mIndex)).showPrompt = false;
        mKeyBoard.invalidate();
        mPlaying = false;
    }

    private int code(int index) {
        int k = mNotes.get(index).key;
        while (k < PianoKeyBoard.MIN) k += 12;
        while (k > PianoKeyBoard.MAX) k -= 12;
        return k;
    }

    private void progress() {
        mListener.onProgress(++mIndex, mNotes.size());
    }

    private void step() {
        mHandler.removeCallbacks(mRelease);
        release();
        if (mIndex >= mNotes.size()) {
            end();
            return;
        }
        MidNote note = mNotes.get(mIndex);
        mLit = code(mIndex);
        mKeyBoard.checkMoveTo(mLit);
        mKeyBoard.pressKey(mLit, true);
        long off = note.startMs + note.durationMs;
        mHandler.postAtTime(mRelease, mStartAt + off);
        progress();
        mHandler.postAtTime(mStep, mStartAt + (mIndex < mNotes.size() ? mNotes.get(mIndex).startMs : off));
    }

    private void release() {
        if (mLit >= 0) mKeyBoard.pressKey(mLit, false);
        mLit = -1;
    }

    private void prompt() {
        if (mIndex < mNotes.size()) {
            mKeyBoard.checkMoveTo(code(mIndex));
            mKeyBoard.getKeyByKeycode(code(mIndex)).showPrompt = true;
            mKeyBoard.invalidate();
        } else {
            end();
        }
    }

    private void end() {
        mPlaying = false;
        mListener.onEnd();
    }
}
