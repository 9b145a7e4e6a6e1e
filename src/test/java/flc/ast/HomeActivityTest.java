/*
 * Robolectric test of the home screen's three tabs, with the AppHarness server started before each
 * test and stopped after it. Pages are found by fragment class among the fragments that are
 * visible. A list counts as loaded only when its adapter has items and rows have been laid out.
 * waitFor polls until that holds.
 */
package flc.ast;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cszy.gqzzq.solajf.R;

import flc.ast.activity.MetronomeActivity;
import flc.ast.activity.StaveActivity;
import flc.ast.fragment.BookFragment;
import flc.ast.fragment.HelperFragment;
import flc.ast.fragment.home.NoteBookFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stark.server.TagResServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private TagResServer mServer;
    private HomeActivity mHome;

    @Before
    public void setUp() throws Exception {
        mServer = AppHarness.startServer();
        mHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Returns the root view of the first visible fragment of the given class, or null when none is
     * visible; a null result is how the test shows that a tab's page was hidden.
     */
    private View page(Class<? extends Fragment> cls) {
        for (Fragment fragment : mHome.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment) && fragment.isVisible()) return fragment.getView();
        }
        return null;
    }

    /**
     * Needs both adapter items and attached child rows, so data that has arrived but is not yet
     * laid out does not pass.
     */
    private boolean hasRows(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        return list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
    }

    @Test
    public void eachTabShowsItsPageAndToolsOpenBothScreens() {
        View music = page(NoteBookFragment.class);
        // The default tab's page must fill both its recommended songs and its tab strip.
        assertTrue(AppHarness.waitFor(() -> hasRows(music, R.id.rvRecommendMusic) && hasRows(music, R.id.rvTab)));

        mHome.mDataBinding.tvBook.performClick();
        View notes = page(BookFragment.class);
        assertTrue(page(NoteBookFragment.class) == null);
        // After the book tab is clicked, the song page is no longer visible and both note lists
        // load.
        assertTrue(AppHarness.waitFor(() -> hasRows(notes, R.id.rvAllNote) && hasRows(notes, R.id.rvRecommendNote)));

        mHome.mDataBinding.tvHelper.performClick();
        View tools = page(HelperFragment.class);
        assertTrue(page(BookFragment.class) == null);
        // From the tools page the stave entry and then the metronome entry each start their
        // activity; the idle lets 600 ms pass between the two clicks.
        tools.findViewById(R.id.tvStave).performClick();
        AppHarness.next(StaveActivity.class);
        AppHarness.idle(600);
        tools.findViewById(R.id.tvMetronome).performClick();
        AppHarness.next(MetronomeActivity.class);
    }
}
