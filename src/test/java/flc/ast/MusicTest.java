/*
 * Robolectric tests of song browsing and the piano training screen in its playing and practice
 * modes. go() runs an action that starts PianoTrainActivity, builds the activity from that intent,
 * keeps its binding in b and checks the name and state text. appreciatePlays moves the clock from
 * note to note of the parsed song. practiceWaits presses the keys itself. Both compare state text
 * of the form prefix, i/total with a flag read from a key.
 */
package flc.ast;

import static com.stark.midi.lib.model.MidFileProvider.*;
import static cszy.gqzzq.solajf.R.id.*;
import static flc.ast.AppHarness.*;
import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;
import com.stark.midi.lib.model.*;
import com.stark.piano.lib.widget.*;
import flc.ast.activity.*;
import flc.ast.manager.*;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    android.app.Application ap = RuntimeEnvironment.getApplication();
    String end = "演奏结束", play = "演奏中 ", prac = "请弹奏提示的琴键 ";
    flc.ast.databinding.ActivityPianoTrainBinding b;
    List<MidNote> n;

    @Before
    public void setUp() {
        init();
    }

    /**
     * Maps songs to file names so that lists can be compared as text.
     */
    static Object nm(List<MidFileBean> l) { return l.stream().map(MidFileBean::getFileName).toList(); }

    /**
     * Scrolls position i into view and checks that its icon has a drawable before returning the
     * row.
     */
    static android.view.View at(RecyclerView v, int i) {
        v.scrollToPosition(i);
        assertNotNull(((android.widget.ImageView) row(v, i).findViewById(ivIcon)).getDrawable());
        return row(v, i);
    }

    static String name(RecyclerView v, int i) { return texts(at(v, i)).get(0); }

    org.robolectric.android.controller.ActivityController<?> go(Runnable t, String s, String m) {
        // Lets 600 ms pass before the action runs.
        idle(600);
        t.run();
        var c = Robolectric.buildActivity(PianoTrainActivity.class, Shadows.shadowOf(ap).getNextStartedActivity()).setup();
        b = c.get().mDataBinding;
        // The song name and the state text together must begin with s followed by m.
        assertTrue((b.tvName.getText() + st()).startsWith(s + m));
        return c;
    }

    String st() { return b.tvState.getText() + ""; }

    @Test
    public void homeAndLists() {
        var q = new java.util.ArrayList<Runnable>(); // the songs load before the icons
        // Each task handed to the single scheduler is put in q instead of run, so it runs only
        // when the test runs it.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setSingleSchedulerHandler(s -> io.reactivex.rxjava3.schedulers.Schedulers.from(q::add));
        var h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(2, q.size());
        // Runs the two queued tasks in the opposite order to the one they were queued in, then
        // restores the scheduler hooks.
        java.util.Collections.reverse(q);
        q.forEach(Runnable::run);
        io.reactivex.rxjava3.plugins.RxJavaPlugins.reset();
        RecyclerView t = h.findViewById(rvTab), g = h.findViewById(rvRecommendMusic), v = g;
        var tt = "儿歌 经典 舞曲 更多".split(" ");
        var c = List.of(getChildrenSong(), getClassic(), getDance(), getMore());
        // Each of the four category tabs opens a list whose title and names, with action labels
        // stripped, match the provider's category; v ends as the last category's list.
        for (int i = 0; i < 4; i++) {
            idle(600);
            assertEquals(tt[i], name(t, i));
            row(t, i).performClick();
            var m = next(MusicClassifyListActivity.class).mDataBinding;
            assertEquals(tt[i] + nm(c.get(i)), m.tvTitle.getText() + (texts(v = m.rvMusicList) + "").replace(", 欣赏, 练习", ""));
        }
        // In the last category list, appreciate on row 1 starts playing and practice on row 2
        // starts practice.
        go(at(v, 1).findViewById(ivAppreciate)::performClick, name(v, 1), play);
        go(at(v, 2).findViewById(ivPractice)::performClick, name(v, 2), prac);
        var all = c.stream().map(MusicTest::nm).toList() + "";
        // The home grid has 20 rows, and each name comes from one of the four categories.
        for (int i = 0; i < 20; i++) assertTrue(all.contains(name(g, i)));
        assertEquals(20, g.getAdapter().getItemCount());
        go(at(g, 0)::performClick, name(g, 0), prac);
        go(at(g, 1).findViewById(ivMusicListAppreciate)::performClick, name(g, 1), play);
    }

    @Test
    public void appreciatePlays() throws Exception {
        var c = go(() -> PianoTrainActivity.start(ap, getHot(), 0, PianoSongPlayer.PlayMode.APPRECIATE), "小星星", play);
        n = MidParser.parse(getHot().get(0));
        for (int i = 0; i < n.size(); i++) {
            // Idles by the gap between consecutive note starts, so at step i note i + 1 is
            // sounding: state "i+1/total" and its key pressed.
            idle(n.get(i).startMs - (i > 0 ? n.get(i - 1).startMs : 0));
            assertEquals(play + (i + 1) + "/" + n.size() + true, st() + b.pianoKeyBoard.getKeyByKeycode(n.get(i).key).pressed);
        }
        idle(5000);
        assertEquals(end, st());
        // After switching to row 1 and destroying, a minute later the old binding still shows the
        // second song playing.
        row(b.rvMusicList, 1).performClick();
        c.destroy();
        idle(60000);
        assertTrue((b.tvName.getText() + st()).startsWith("欢乐颂" + play));
    }

    @Test
    public void practiceWaits() throws Exception {
        go(() -> PianoTrainActivity.start(ap, getChildrenSong(), 0, PianoSongPlayer.PlayMode.PRACTICE), "小星星", prac);
        n = MidParser.parse(getChildrenSong().get(0));
        // A wrong key, one above the first note, does not advance, so the first check still
        // expects 0/total.
        b.pianoKeyBoard.pressKey(n.get(0).key + 1, true);
        // Each pass checks state i/total and the prompt on note i's key, then presses that key.
        for (int i = 0; i < n.size(); b.pianoKeyBoard.pressKey(n.get(i++).key, true))
            assertEquals(prac + i + "/" + n.size() + true, st() + b.pianoKeyBoard.getKeyByKeycode(n.get(i).key).showPrompt);
        // The first collect click stores the song and an icon, and the second click removes both.
        for (var s : List.of(end + "true[两只老虎]" + List.of(cszy.gqzzq.solajf.R.drawable.icon_yy2), end + "false[][]")) {
            row(b.rvMusicList, 1).findViewById(ivCollect).performClick();
            assertEquals(s, st() + row(b.rvMusicList, 1).findViewById(ivCollect).isSelected()
                    + nm(new MusicCollectManager().getCollectList()) + new IconCollectManager().getCollectList());
        }
    }
}
