// Stand-in for com.stark.beat.lib (not served anywhere): ticks on the main looper at the bpm.
package com.stark.beat.lib.core;

import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class Beater implements BeatSettingManager.Listener {
    private static final Beater sInstance = new Beater();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BeatListener> mListeners = new ArrayList<>();
    private int mIndex;

    public interface BeatListener {
        void onBeat(int index);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            BeatSettingManager s = BeatSettingManager.getInstance();
            for (BeatListener l : mListeners) l.onBeat(mIndex);
            mIndex = (mIndex + 1) % s.getBeats();
            if (s.isOpenVibrate()) {
                Utils.getApp().getSystemService(Vibrator.class)
                        .vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            }
            mHandler.postDelayed(this, 60000L / s.getBpm());
        }
    };

    public static Beater getInstance() {
        return sInstance;
    }

    public void addListener(BeatListener listener) {
        mListeners.add(listener);
    }

    public void delListener(BeatListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        stop();
        mIndex = 0;
        mHandler.post(mTick);
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
    }

    @Override
    public void onBeatSettingChanged() {
        if (mIndex >= BeatSettingManager.getInstance().getBeats()) mIndex = 0;
    }
}
