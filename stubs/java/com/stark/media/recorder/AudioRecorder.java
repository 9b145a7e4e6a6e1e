// Stand-in for com.stark.media.recorder (not served anywhere): no microphone; stop() leaves
// a silent 8 kHz 16-bit mono WAV as long as the recording.
package com.stark.media.recorder;

import android.os.SystemClock;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class AudioRecorder {
    private static final AudioRecorder sInstance = new AudioRecorder();
    public long minDuration;
    public String recordFile;
    private final List<RecorderListener> mListeners = new ArrayList<>();
    private String mSaveDir;
    private RecordState mState = RecordState.IDLE;
    private long mStartTime;
    private long mDuration;

    public static AudioRecorder getInstance() {
        return sInstance;
    }

    public void setSaveDir(String dir) {
        mSaveDir = dir;
    }

    public void addListener(RecorderListener listener) {
        mListeners.add(listener);
    }

    public void delListener(RecorderListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (mState == RecordState.RECORDING) return;
        recordFile = PathUtils.getInternalAppFilesPath() + mSaveDir + "/rec_" + System.currentTimeMillis() + ".wav";
        mStartTime = SystemClock.elapsedRealtime();
        setState(RecordState.RECORDING);
    }

    public void stop() {
        if (mState != RecordState.RECORDING) return;
        mDuration = SystemClock.elapsedRealtime() - mStartTime;
        int n = (int) mDuration * 16;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putInt(0x10001)
                .putInt(8000).putInt(16000).putInt(0x100002).put("data".getBytes()).putInt(n);
        FileIOUtils.writeFileFromBytesByStream(recordFile, b.array());
        setState(RecordState.STOPPED);
    }

    public void release() {
        stop();
        setState(RecordState.IDLE);
    }

    public boolean isOverMinDuration() {
        return getRecordDuration() >= minDuration;
    }

    public long getRecordDuration() {
        return mState == RecordState.RECORDING ? SystemClock.elapsedRealtime() - mStartTime : mDuration;
    }

    private void setState(RecordState state) {
        mState = state;
        ThreadUtils.runOnUiThread(() -> {
            for (RecorderListener l : mListeners) l.onStateChanged(state);
        });
    }
}
