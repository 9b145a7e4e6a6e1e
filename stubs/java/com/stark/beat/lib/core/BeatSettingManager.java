// Stand-in for com.stark.beat.lib (not served anywhere): the settings, kept in SPUtils "beat".
package com.stark.beat.lib.core;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class BeatSettingManager {
    private static final BeatSettingManager sInstance = new BeatSettingManager();
    private final SPUtils mSp = SPUtils.getInstance("beat");
    private final List<Listener> mListeners = new ArrayList<>();

    public interface Listener {
        void onBeatSettingChanged();
    }

    public static BeatSettingManager getInstance() {
        return sInstance;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void delListener(Listener listener) {
        mListeners.remove(listener);
    }

    private void put(String key, int value) {
        mSp.put(key, value);
        for (Listener l : mListeners) l.onBeatSettingChanged();
    }

    public int getBpm() {
        return mSp.getInt("bpm", 120);
    }

    public void setBpm(int bpm) {
        put("bpm", Math.max(30, Math.min(240, bpm)));
    }

    public int getBeats() {
        return mSp.getInt("beats", 4);
    }

    public void setBeats(int beats) {
        put("beats", Math.max(1, Math.min(8, beats)));
    }

    public int getNotes() {
        return mSp.getInt("notes", 4);
    }

    public void setNotes(int notes) {
        if (notes == 2 || notes == 4 || notes == 8 || notes == 16) put("notes", notes);
    }

    public BeatSoundType getBeatSoundType() {
        return BeatSoundType.getBeatSound(mSp.getInt("sound", 0));
    }

    public void setBeatSoundType(BeatSoundType type) {
        put("sound", type.ordinal());
    }

    public boolean isSoundByHuman() {
        return mSp.getInt("human", 0) == 1;
    }

    public void setSoundByHuman(boolean b) {
        put("human", b ? 1 : 0);
    }

    public boolean isOpenFlash() {
        return mSp.getInt("flash", 0) == 1;
    }

    public void setOpenFlash(boolean b) {
        put("flash", b ? 1 : 0);
    }

    public boolean isOpenVibrate() {
        return mSp.getInt("vibrate", 0) == 1;
    }

    public void setOpenVibrate(boolean b) {
        put("vibrate", b ? 1 : 0);
    }
}
