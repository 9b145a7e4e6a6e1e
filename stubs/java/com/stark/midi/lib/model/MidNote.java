// Stand-in for the MIDI library com.stark.midi.lib (not served anywhere): one note of a song.
package com.stark.midi.lib.model;

public class MidNote {

    public final int key;
    public final long startMs;
    public final long durationMs;

    MidNote(int key, long startMs, long durationMs) {
        this.key = key;
        this.startMs = startMs;
        this.durationMs = durationMs;
    }
}
