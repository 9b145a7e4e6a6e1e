// Stand-in for the piano library com.stark.piano.lib (not served anywhere): one key of PianoKeyBoard.
package com.stark.piano.lib.widget;

import android.graphics.RectF;

public class PianoKey {
    public int keycode;
    public boolean showPrompt;
    public boolean pressed;
    public final boolean black;
    final RectF rect = new RectF();

    PianoKey(int keycode) {
        this.keycode = keycode;
        black = PianoKeyBoard.isBlack(keycode);
    }
}
