// Stand-in for the piano library com.stark.piano.lib (not served anywhere): a note on the staff.
package com.stark.piano.lib.widget;

public class StaffNote {
    public int code;

    public StaffNote(int code) {
        this.code = code;
    }

    // Staff position: one step per line or space, from MIDI 0.
    int step() {
        return code / 12 * 7 + "001123344556".charAt(code % 12) - '0';
    }
}
