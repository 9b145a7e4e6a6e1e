// Stand-in for com.stark.beat.lib (not served anywhere): the beat timbres.
package com.stark.beat.lib.core;

public enum BeatSoundType {
    WOOD("木鱼"), DRUM("鼓"), BELL("铃"), CLICK("电子");

    private final String mName;

    BeatSoundType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public static BeatSoundType getBeatSound(int ordinal) {
        return values()[Math.max(0, Math.min(values().length - 1, ordinal))];
    }
}
