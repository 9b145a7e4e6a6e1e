/*
 * Robolectric tests of the staff-reading drill, where a note is shown on the staff and is answered
 * on the piano keyboard by a key press or by touch. The StaffManager singleton holds the clef, the
 * prompt setting and the exercise count. setUp resets it to treble with prompts off before
 * building the activity, so every test starts the same way. counts() reads the pass number and the
 * right and wrong counters as one string.
 */
package flc.ast;

import static flc.ast.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stark.piano.lib.model.StaffClefType;
import com.stark.piano.lib.model.StaffManager;
import com.stark.piano.lib.widget.PianoKey;
import com.stark.piano.lib.widget.PianoKeyBoard;
import com.stark.piano.lib.widget.StaffNote;

import cszy.gqzzq.solajf.R;

import flc.ast.activity.StaveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StaveTest {
    /**
     * The singleton the activity also uses, so its settings outlive each activity instance.
     */
    private final StaffManager m = StaffManager.getInstance();
    private StaveActivity a;

    @Before
    public void setUp() {
        AppHarness.init();
        m.setStaffClefType(StaffClefType.TREBLE);
        m.setShowPrompt(false);
        start();
    }

    private void start() {
        a = Robolectric.buildActivity(StaveActivity.class).setup().get();
        idle(600);
    }

    private String t(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * counts(3, 1, 0) expects the pass label for 3 followed by right 1 and wrong 0.
     */
    private void counts(int pass, int right, int err) {
        assertEquals("第" + pass + "关 正确：" + right + " 错误：" + err,
                t(R.id.tvPassIndex) + " " + t(R.id.tvRightCount) + " " + t(R.id.tvErrorCount));
    }

    private StaffNote note() {
        return a.mDataBinding.staffView.getNextStaffNote();
    }

    private PianoKey key(StaffNote n) {
        return a.mDataBinding.pianoKeyBoard.getKeyByKeycode(n.code);
    }

    /**
     * Presses and releases the key, then idles 10 ms so the answer is judged.
     */
    private void press(int code) {
        a.mDataBinding.pianoKeyBoard.pressKey(code, true);
        a.mDataBinding.pianoKeyBoard.pressKey(code, false);
        idle(10);
    }

    /** A finger from key column x0 to x1, at y (a share of the height): on the strip at the top, or on the keys. */
    private void touch(float x0, float x1, float y) {
        PianoKeyBoard k = a.mDataBinding.pianoKeyBoard;
        // w is a fourteenth of the width, so x counts in those columns: 13.5 is the middle of the
        // last one; h is y times the height.
        float w = k.getWidth() / 14f, h = y * k.getHeight();
        k.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0 * w, h, 0));
        k.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1 * w, h, 0));
        k.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1 * w, h, 0));
        idle(10);
    }

    @Test
    public void drillJudgesKeysCountsAndMovesOn() {
        // The pass number is one more than the exercises already done.
        int n = m.getExerciseCount() + 1;
        counts(n, 0, 0);
        StaffNote cur = a.mCurStaffNote;
        assertSame(cur, note());
        a.mDataBinding.ivPrompt.performClick();
        assertTrue(key(cur).showPrompt);
        // A wrong key shows the error toast and leaves the same note current.
        press(cur.code + 1);
        assertEquals("答错了", toast());
        assertSame(cur, note());
        touch(0, 20, 0.05f); // shows the lowest keys, C2 on: cur is out of sight
        counts(n, 0, 1);
        int white = 0;
        // white is cur's white-key index counted from MIN; dragging by white - 13 columns moves
        // cur from column white to column 13.
        for (int c = PianoKeyBoard.MIN; c < cur.code; c++) if (!PianoKeyBoard.isBlack(c)) white++;
        touch(white - 12, 1, 0.05f); // cur in the last column, where no treble note stood at first
        // A touch low on the keys in the middle of the last column presses cur.
        touch(13.5f, 13.5f, 0.95f);
        assertEquals("答对了", toast());
        counts(n, 1, 1);
        // The prompt does not carry over to the next note until it is asked for again.
        assertFalse(key(note()).showPrompt);
        a.mDataBinding.ivPrompt.performClick();
        assertTrue(key(note()).showPrompt);
        while (note() != null) press(note().code);
        counts(n + 1, 6, 1);
        idle(1000);
        // A second later a new current note is drawn and matches the staff's next note.
        assertNotNull(a.mCurStaffNote);
        assertSame(a.mCurStaffNote, note());
        start();
        // A fresh activity shows the same counters.
        counts(n + 1, 6, 1);
    }

    @Test
    public void settingsPickClefTogglePromptsAndRedraw() {
        // i = 1, 2, 3 picks clefs values[1], values[2] and values[0], starting from the treble
        // clef set in setUp.
        for (int i = 1; i < 4; i++) {
            StaffClefType c = StaffClefType.values()[i % 3];
            a.mDataBinding.ivSetting.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            RecyclerView rv = d.findViewById(R.id.rvClassify);
            for (int j = 0; j < 3; j++) assertEquals(j == m.getStaffClefType().ordinal(), row(rv, j).isSelected());
            row(rv, c.ordinal()).performClick();
            idle(10);
            assertEquals(c, m.getStaffClefType());
            assertTrue(row(rv, c.ordinal()).isSelected());
            View p = d.findViewById(R.id.ivPrompt);
            assertEquals(m.isShowPrompt(), p.isSelected());
            // The prompt is turned on at i = 1, left on at i = 2 and turned off at i = 3.
            if (i != 2) p.performClick();
            assertEquals(i < 3, m.isShowPrompt());
            assertEquals(i < 3, p.isSelected());
            StaffNote old = a.mCurStaffNote;
            d.findViewById(R.id.ivConfirm).performClick();
            idle(10);
            assertFalse(d.isShowing());
            // Confirming draws a new current note.
            assertNotSame(old, a.mCurStaffNote);
            assertSame(a.mCurStaffNote, note());
            // Each note lies in the clef's min to max range and, while prompts are on, has its key
            // prompted.
            for (StaffNote n; (n = note()) != null; press(n.code)) {
                assertTrue(n.code >= c.min && n.code <= c.max);
                assertTrue(i == 3 || key(n).showPrompt);
            }
            idle(1000);
        }
    }
}
