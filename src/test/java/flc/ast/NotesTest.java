/*
 * Robolectric tests of the notes tab, search and note detail, run against the AppHarness server,
 * which is started and stopped around each test. The helpers click rows and buttons, then read the
 * activity started next, toasts or list counts. search() waits until either results or the empty
 * view appear.
 */
package flc.ast;

import static cszy.gqzzq.solajf.R.id.*;
import static flc.ast.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.king.image.imageviewer.*;
import flc.ast.activity.*;
import flc.ast.manager.NoteCollectManager;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stark.server.TagResServer;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private TagResServer mServer;

    @Before public void setUp() throws Exception { mServer = startServer(); }

    @After public void tearDown() { mServer.stop(); }

    /**
     * Clears old toasts and lets 600 ms pass, clicks the child with that id, and returns the toast
     * that follows.
     */
    static String act(View v, int id) {
        ShadowToast.reset();
        idle(600);
        v.findViewById(id).performClick();
        return toast();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int count(View v, int id) {
        return ((RecyclerView) v.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Clicks row pos and checks that the detail page's name and like text match the row's like
     * text.
     */
    static NoteDetailActivity open(View v, int list, int pos, String name) {
        View row = row(v.findViewById(list), pos);
        row.performClick();
        NoteDetailActivity d = next(NoteDetailActivity.class);
        View r = d.mDataBinding.getRoot();
        assertEquals(name + text(row, tvLike), text(r, tvName) + text(r, tvLikeDesc));
        return d;
    }

    /**
     * With a query it starts search through start; with null it takes the search that an earlier
     * click started.
     */
    static View search(String query) {
        if (query != null) SearchActivity.start(RuntimeEnvironment.getApplication(), query);
        View v = next(SearchActivity.class).mDataBinding.getRoot();
        waitFor(() -> count(v, rvSearch) > 0 || v.findViewById(tvEmpty).isShown());
        return v;
    }

    static View book() {
        HomeActivity h = buildActivity(HomeActivity.class).setup().get();
        h.mDataBinding.tvBook.performClick();
        return h.mDataBinding.getRoot();
    }

    @Test
    public void bookPage() {
        View v = book();
        // The server's data fills 6 recommended notes and 12 in the full list.
        assertTrue(waitFor(() -> count(v, rvRecommendNote) == 6 && count(v, rvAllNote) == 12));
        open(v, rvRecommendNote, 1, "欢乐颂 简谱");
        open(v, rvAllNote, 1, "两只老虎 简谱");
        TextView et = v.findViewById(etSearch);
        et.onEditorAction(3); // IME_ACTION_SEARCH
        String tips = "请输入搜索内容";
        // An empty field shows the prompt toast from both the editor action and the icon, and so
        // does a field of spaces.
        assertEquals(tips, toast());
        assertEquals(tips, act(v, ivSearch));
        et.setText("  ");
        assertEquals(tips, act(v, ivSearch));
        et.setText(" 星 ");
        act(v, ivSearch);
        // The padded query " 星 " is trimmed before the title shows it.
        assertEquals("星", text(search(null), tvTitle));
        et.setText("卡农");
        et.onEditorAction(3);
        assertEquals(1, count(search(null), rvSearch));
        act(v, ivCollect);
        // The collect icon on the notes tab opens the favorites screen.
        next(CollectActivity.class);
    }

    @Test
    public void serverDown() {
        // With the server stopped before the tab loads, a load-failure toast shows and both lists
        // stay empty.
        mServer.stop();
        View v = book();
        assertTrue(waitFor(() -> String.valueOf(toast()).startsWith("加载失败")));
        idle(500);
        assertEquals(0, count(v, rvRecommendNote) + count(v, rvAllNote));
    }

    @Test
    public void searchPage() {
        View v = search("只");
        assertEquals(2, count(v, rvSearch));
        assertFalse(v.findViewById(tvEmpty).isShown());
        open(v, rvSearch, 0, "两只老虎 简谱");
        v = search("钢琴");
        assertTrue(v.findViewById(tvEmpty).isShown());
    }

    @Test
    public void detail() {
        NoteDetailActivity d = open(search("茉莉"), rvSearch, 0, "茉莉花 简谱");
        View c = d.mDataBinding.ivCollect;
        assertFalse(c.isSelected());
        act(c, ivCollect);
        assertTrue(c.isSelected());
        String thumb = new NoteCollectManager().getCollectList().get(0).getThumbUrl();
        // A new activity built from the same intent shows the note as collected, read back from
        // the manager.
        View v = buildActivity(NoteDetailActivity.class, d.getIntent()).setup().get().mDataBinding.getRoot();
        assertTrue(v.findViewById(ivCollect).isSelected());
        act(v, ivSee);
        next(ImageViewerActivity.class);
        // The view button opens the image viewer with the collected thumbnail as its only image.
        assertEquals(List.of(thumb), ImageViewerSpec.INSTANCE.images);
        assertTrue(thumb.endsWith("n04.png"));
        act(v, ivCollect);
        assertFalse(v.findViewById(ivCollect).isSelected());
        // Uncollecting empties the note favorites.
        assertTrue(new NoteCollectManager().getCollectList().isEmpty());
        // Built without extras, the detail activity finishes at once.
        assertTrue(buildActivity(NoteDetailActivity.class).setup().get().isFinishing());
    }
}
