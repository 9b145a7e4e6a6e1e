/*
 * Robolectric tests of the metronome screen: tempo and beat settings, beat playback with
 * vibration, the countdown timer, and recordings saved as wav files under appHistory. The
 * Choreographer is paused, so frames only advance as the test moves the clock. go() moves the
 * clock in 10 ms steps so that timed callbacks fire close to their due times. Most helpers click a
 * view and idle once, and open returns the latest dialog such a click showed.
 */
package flc.ast;

import static cszy.gqzzq.solajf.R.id.*;
import static flc.ast.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.*;
import android.widget.*;
import cszy.gqzzq.solajf.R;
import flc.ast.activity.*;
import java.io.File;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.*;

@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class MetronomeTest {
    /**
     * Kept so that tests can destroy the activity or compare it with a second instance.
     */
    org.robolectric.android.controller.ActivityController<MetronomeActivity> c;
    flc.ast.databinding.ActivityMetronomeBinding b;

    @Before
    public void start() {
        AppHarness.init();
        ShadowChoreographer.setPaused(true); // frames follow the clock
        c = Robolectric.buildActivity(MetronomeActivity.class).setup();
        // The record permission is granted after setup, before any recording starts.
        Shadows.shadowOf(c.get().getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        b = c.get().mDataBinding;
    }

    String t(View v) { return ((TextView) v).getText() + ""; }
    void tap(View v) { v.performClick(); idle(0); }
    Dialog open(View v) { tap(v); return ShadowDialog.getLatestDialog(); }
    /**
     * Opens the dialog shown by v and returns the i-th child of the container with that id in it.
     */
    View row(View v, int id, int i) { return ((ViewGroup) open(v).findViewById(id)).getChildAt(i); }
    /**
     * Runs whole 10 ms steps until ms is reached, so go(25) runs three steps, 30 ms in all.
     */
    void go(long ms) { for (long i = 0; i < ms; i += 10) idle(10); }
    /**
     * Types the name and confirms; this passes only if the dialog closes and
     * filesDir/appHistory/<n>.wav exists.
     */
    boolean saved(Dialog d, String n) {
        ((EditText) d.findViewById(etName)).setText(n); tap(d.findViewById(tvConfirm));
        return !d.isShowing() && new File(c.get().getFilesDir(), "appHistory/" + n + ".wav").exists();
    }
    String rec() { return com.stark.media.recorder.AudioRecorder.getInstance().recordFile; }
    int sel() { return ReflectionHelpers.getField(b.beatView, "mSelBeatIdx"); }
    int icon() { return Shadows.shadowOf(b.ivMetronomePlay.getDrawable()).getCreatedFromResId(); }
    /**
     * Drops colons before parsing, so "01:05" reads as 105.
     */
    int num(View v) { return Integer.parseInt(t(v).replace(":", "")); }
    /**
     * Clicks v n times and then reads the bpm; with n = 0 it only reads.
     */
    int bpm(View v, int n) { for (int i = 0; i < n; i++) v.performClick(); return num(b.tvMetronomeBpm); }
    void timer() { tap(row(b.ivMetronomeTimer, llTimer, 0)); go(20); }
    /**
     * Flips any of the first three switches next to swHuman whose state differs from on, and
     * returns their states joined as text; with null it only reads them.
     */
    String sw(Boolean on) {
        String s = ""; ViewGroup g = (ViewGroup) open(b.ivMetronomeSet).findViewById(swHuman).getParent();
        for (int i = 0; i < 3; i++) {
            Switch w = (Switch) g.getChildAt(i);
            if (on != null && on != w.isChecked()) w.performClick();
            s += w.isChecked();
        }
        return s;
    }

    @Test
    public void settingsAndBpmKept() {
        // 300 reductions stop at a floor of 30, two adds give 32 and one reduce gives 31, so each
        // click moves the tempo by one.
        assertEquals("30 32 31", bpm(b.ivMetronomeReduce, 300) + " " + bpm(b.ivMetronomeAdd, 2) + " " + bpm(b.ivMetronomeReduce, 1));
        Dialog d = open(b.ivMetronomeNote); ((NumberPicker) d.findViewById(npBeats)).setValue(3);
        ((NumberPicker) d.findViewById(npNote)).setValue(2); tap(d.findViewById(tvConfirm));
        tap(row(b.ivMetronomeTimbre, llTimbre, 2));
        // 3 beats with note picker value 2 reads "3/8", and the timbre shows the third option.
        assertEquals("3/8 3 铃",
                t(b.ivMetronomeNote) + " " + ReflectionHelpers.getField(b.beatView, "mBeats") + " " + t(b.ivMetronomeTimbre));
        // Runs the setup again with a new activity, and the tempo of 31 is still there.
        start(); assertEquals(31, bpm(b.ivMetronomeAdd, 0));
    }

    @Test
    public void setAndPlay() {
        sw(false); sw(true); assertEquals("truetruetrue", sw(null));
        var v = Shadows.shadowOf(c.get().getSystemService(android.os.Vibrator.class));
        // p is the beat period in ms, for example 500 at 120 bpm, and n is the number of beats in
        // a bar.
        int p = 60000 / bpm(b.ivMetronomeAdd, 0), n = ReflectionHelpers.getField(b.beatView, "mBeats"); tap(b.ivMetronomePlay);
        go(20); assertEquals(R.drawable.abofangzhong2, icon());
        // The loop runs n + 1 beats, so the index wraps to 0 once; each beat vibrates for the
        // first 40 ms and is quiet for the rest of the period.
        for (int i = 0; i <= n; i++, go(40)) {
            assertTrue(sel() == i % n && v.isVibrating());
            go(p - 40);
            assertTrue(sel() == i % n && !v.isVibrating());
        }
        // Two periods after stopping, the play icon is back and the index stays where the last
        // beat left it.
        tap(b.ivMetronomePlay); go(p * 2); assertTrue(icon() == R.drawable.abofang2 && sel() == (n + 1) % n);
    }

    @Test
    public void timerCountsDown() {
        // The first timer option lasts a minute: there is no toast at 59,980 ms and the end toast
        // comes by 60,020 ms.
        timer(); go(1000); assertTrue(num(b.tvMetronomeTime) < 100); go(58960); assertNull(toast()); go(40);
        assertTrue(toast().equals("定时结束") && !b.tvMetronomeTime.isShown()); timer();
        // Tapping the countdown turns the timer off.
        tap(b.tvMetronomeTime); go(1000); assertEquals("定时已关闭", toast());
        timer(); tap(b.ivMetronomeStartRecord); go(3100); open(b.tvMetronomeRecordTime).dismiss(); int s = num(b.tvMetronomeTime);
        // Recording and opening the save dialog do not pause the timer: ten seconds later it reads
        // ten less, for example 50 to 40.
        go(10000); assertEquals(s - 10, num(b.tvMetronomeTime)); go(51000); assertEquals("定时结束", toast());
    }

    @Test
    public void recordAndLeave() {
        tap(b.ivMetronomeStartRecord); go(1100); assertEquals(1, num(b.tvMetronomeRecordTime));
        // Stopping before three seconds is refused with a toast, and recording goes on.
        tap(b.tvMetronomeRecordTime); assertEquals("录音时间太短，至少3秒", toast()); go(2000);
        // The save dialog is filled in with the recording's own file name.
        Dialog d = open(b.tvMetronomeRecordTime); String own = t(d.findViewById(etName));
        assertTrue(rec().endsWith("/" + own + ".wav") && saved(d, own));
        // Saving under a name that exists fails and keeps the dialog open, and a new name "a" then
        // saves.
        tap(b.ivMetronomeStartRecord); go(3000); assertFalse(saved(d = open(b.tvMetronomeRecordTime), own));
        assertEquals("文件名已存在", toast()); assertTrue(saved(d, "a"));
        tap(b.ivMetronomePlay); tap(b.ivMetronomeStartRecord); go(1000); String r = sel() + t(b.tvMetronomeRecordTime);
        // After destroy, the beat index and the record time no longer change, and the recorded
        // file is still on disk.
        c.destroy(); go(2500); assertTrue(r.equals(sel() + t(b.tvMetronomeRecordTime)) && new File(rec()).exists());
        // The first activity's beat view keeps index 9 while a second activity plays and is
        // destroyed.
        b.beatView.setSelBeatIdx(9); var n = Robolectric.buildActivity(MetronomeActivity.class).setup();
        tap(n.get().mDataBinding.ivMetronomePlay); go(1000); n.destroy(); assertEquals(9, sel());
    }
}
