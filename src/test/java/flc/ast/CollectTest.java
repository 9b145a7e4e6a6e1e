/*
 * Robolectric tests of the favorites screen, the essay detail page and the rules of the collect
 * managers. Each test starts from AppHarness.init() and fills the managers directly with essays,
 * notes, songs and icons. It then drives the screens by clicks and reads results back through the
 * harness helpers texts, row and next. The collect screen is refreshed with pause and resume so
 * that it rereads managers changed outside it.
 */
package flc.ast;

import static flc.ast.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import com.google.gson.Gson;
import com.stark.midi.lib.model.*;
import cszy.gqzzq.solajf.R;
import flc.ast.activity.*;
import flc.ast.manager.*;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import stark.common.bean.StkResBean;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    @Before
    public void setUp() {
        AppHarness.init();
    }

    /**
     * Picks the i-th song of the hot list, so song(0) and song(1) are two distinct entries from
     * the same provider.
     */
    static MidFileBean song(int i) {
        return MidFileProvider.getHot().get(i);
    }

    /**
     * Builds a bean from lenient JSON with name n and a url ending in n, so res("e2") has a url
     * ending "e2", which the essay check below relies on.
     */
    static StkResBean res(String n) {
        return new Gson().fromJson("{name:" + n + ",url:'http://e/" + n + "'}", StkResBean.class);
    }

    /**
     * Adds the items in order and keeps duplicates, so a test can check how a manager treats
     * repeats.
     */
    static <T> void add(CollectManager<T> m, T... xs) {
        for (T x : xs) m.add(x);
    }

    /**
     * Clicks the view, then asserts that the next started PianoTrainActivity shows a text
     * containing s somewhere in its view tree.
     */
    static void train(View v, String s) {
        v.performClick();
        assertTrue(texts(next(PianoTrainActivity.class).mDataBinding.getRoot()).toString().contains(s));
    }

    @Test
    public void collectScreen() {
        var c = Robolectric.buildActivity(CollectActivity.class).setup();
        var a = c.get();
        var tab = a.mDataBinding.rvTabList;
        var l = a.mDataBinding.rvCollectList;
        assertEquals(List.of(a.getResources().getStringArray(R.array.collect_title)), texts(tab));
        // With nothing collected, the no-data view shows and the list is hidden.
        assertTrue(a.mDataBinding.noData.isShown() && !l.isShown());
        add(new EssayCollectManager(), res("e1"), res("e2"));
        add(new NoteCollectManager(), res("n1"), res("n2"));
        add(new MusicCollectManager(), song(0), song(1));
        add(new IconCollectManager(), R.drawable.aerge2, R.drawable.icon_yy2);
        // Pausing and resuming makes the activity reload the lists that were just written to the
        // managers.
        c.pause().resume();
        // The essay tab is selected first, and its two rows share a line: the second row starts
        // right of the first.
        assertTrue(row(l, 1).getLeft() > row(l, 0).getLeft() && row(tab, 0).isSelected() && !a.mDataBinding.noData.isShown());
        row(l, 1).performClick();
        var e = next(EssayDetailActivity.class).mDataBinding;
        // The second essay opens already marked as collected and loads e2's url.
        assertTrue(e.ivCollect.isSelected() && shadowOf(e.browserView).getLastLoadedUrl().endsWith("e2"));
        e.ivCollect.performClick();
        c.pause().resume();
        // Uncollecting removed e2, so only e1 is left: first-row text "e1" plus item count 1 gives
        // "e11".
        assertEquals("e11", texts(row(l, 0)).get(0) + l.getAdapter().getItemCount());
        row(tab, 1).performClick();
        // The song tab also puts two rows on one line and moves the selection off tab 0.
        assertTrue(row(l, 1).getLeft() > row(l, 0).getLeft() && row(tab, 1).isSelected() && !row(tab, 0).isSelected());
        ImageView icon = row(l, 0).findViewById(R.id.ivIcon);
        // The first song row shows the first collected icon, aerge2.
        assertEquals(R.drawable.aerge2, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The expected heading on the training screen begins with the second song's file name and
        // ", ".
        var n = song(1).getFileName() + ", ";
        train(row(l, 1), n + a.getString(R.string.piano_practice));
        // A click on the row opens practice, and a click on its appreciate icon opens playing.
        train(row(l, 1).findViewById(R.id.ivMusicListAppreciate), n + a.getString(R.string.piano_playing));
        row(tab, 2).performClick();
        // On the note tab the rows stack in one column, so both rows have the same left edge.
        assertEquals(row(l, 1).getLeft(), row(l, 0).getLeft());
        row(l, 1).performClick();
        // The note detail page shows the second and third texts of the clicked row, indices 1 and
        // 2.
        assertTrue(texts(next(NoteDetailActivity.class).mDataBinding.getRoot()).containsAll(texts(row(l, 1)).subList(1, 3)));
    }

    @Test
    public void essayPage() {
        var e = res("e1");
        // Starts through the static start and builds the page from the intent that it sent, so the
        // page reads the extras that start packed.
        EssayDetailActivity.start(getApplication(), e);
        var c = Robolectric.buildActivity(EssayDetailActivity.class, shadowOf(getApplication()).getNextStartedActivity());
        var b = c.setup().get().mDataBinding;
        var w = b.browserView;
        var sw = shadowOf(w);
        assertEquals(e.getUrl(), sw.getLastLoadedUrl());
        var wc = sw.getWebViewClient();
        // Page start shows a loading dialog and page finish hides it, but only after a delay, so
        // the test idles 1000 ms before checking.
        wc.onPageStarted(w, e.getUrl(), null);
        var dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        wc.onPageFinished(w, e.getUrl());
        idle(1000);
        assertFalse(dlg.isShowing());
        wc.onReceivedError(w, -2, "", e.getUrl()); // offline: one reload, not one per error
        wc.onReceivedError(w, -2, "", e.getUrl());
        assertEquals(1, sw.getReloadInvocations());
        // Collecting on the page writes through to EssayCollectManager, which a new manager
        // instance then reports.
        b.ivCollect.performClick();
        assertTrue(b.ivCollect.isSelected() && new EssayCollectManager().isCollect(e));
        idle(600);
        b.ivLink.performClick();
        // Sharing starts a chooser, and the wrapped intent in EXTRA_INTENT carries the url as
        // EXTRA_TEXT.
        Intent send = shadowOf(getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(e.getUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
        c.destroy();
        // Destroying the activity destroys the WebView and replaces its client.
        assertTrue(sw.wasDestroyCalled() && sw.getWebViewClient() != wc);
    }

    @Test
    public void managerRules() {
        // song(0) is added twice and deleted once, and afterwards only song(1) is left: its name
        // plus size 1.
        add(new MusicCollectManager(), song(0), song(1), song(0));
        add(new IconCollectManager(), 0, 1, 2);
        new MusicCollectManager().del(song(0));
        var m = new MusicCollectManager().getCollectList();
        assertEquals(song(1).getFileName() + 1, m.get(0).getFileName() + m.size());
        // After icons 0, 1 and 2 are added, the icon list holds just [1].
        assertEquals(List.of(1), new IconCollectManager().getCollectList());
    }
}
