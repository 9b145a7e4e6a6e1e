// Stand-in for the piano library com.stark.piano.lib (not served anywhere): the clefs, with their MIDI range.
package com.stark.piano.lib.model;

public enum StaffClefType {
    TREBLE("高音谱号", 60, 81), BASS("低音谱号", 40, 60), GRAND("大谱表", 40, 81);

    public final String title;
    public final int min, max;

    StaffClefType(String title, int min, int max) {
        this.title = title;
        this.min = min;
        this.max = max;
    }
}
