// Stand-in for com.stark.beat.lib (not served anywhere): the speaker is a device, no sound.
package com.stark.beat.lib.core;

public class BeatSounder implements BeatSettingManager.Listener {
    private static final BeatSounder sInstance = new BeatSounder();

    public static BeatSounder getInstance() {
        return sInstance;
    }

    public void playSound(int index) {
    }

    public void release() {
    }

    @Override
    public void onBeatSettingChanged() {
    }
}
