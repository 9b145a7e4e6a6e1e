// Stand-in for the piano library com.stark.piano.lib (not served anywhere): staff exercises and their settings.
package com.stark.piano.lib.model;

import com.blankj.utilcode.util.SPUtils;
import com.stark.piano.lib.widget.PianoKeyBoard;
import com.stark.piano.lib.widget.StaffNote;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StaffManager {
    private static final StaffManager sInstance = new StaffManager();
    private final Random mRandom = new Random();

    public static StaffManager getInstance() {
        return sInstance;
    }

    private static SPUtils sp() {
        return SPUtils.getInstance("piano");
    }

    public List<StaffNote> next() {
        StaffClefType type = getStaffClefType();
        List<StaffNote> notes = new ArrayList<>();
        while (notes.size() < 6) {
            int code = type.min + mRandom.nextInt(type.max - type.min + 1);
            if (!PianoKeyBoard.isBlack(code)) notes.add(new StaffNote(code));
        }
        return notes;
    }

    public void completeOneExercise() {
        sp().put("count", getExerciseCount() + 1);
    }

    public int getExerciseCount() {
        return sp().getInt("count", 0);
    }

    public boolean isShowPrompt() {
        return sp().getBoolean("prompt", false);
    }

    public void setShowPrompt(boolean showPrompt) {
        sp().put("prompt", showPrompt);
    }

    public StaffClefType getStaffClefType() {
        return StaffClefType.values()[sp().getInt("clef", 0)];
    }

    public void setStaffClefType(StaffClefType type) {
        sp().put("clef", type.ordinal());
    }
}
