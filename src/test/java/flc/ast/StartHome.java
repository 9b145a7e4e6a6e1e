/*
 * Renders HomeActivity with native graphics on a fixed 400 by 760 dp screen and clicks the three
 * tabs one after another. For each tab it prints the visible text and writes a PNG of the whole
 * window. The print walks the view tree recursively and reduces each list to one line per row that
 * is laid out.
 */
package flc.ast;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stark.server.TagResServer;

/**
 * The start command (README): starts the resource-server stand-in, launches HomeActivity in Robolectric, prints
 * what each tab shows and saves a screenshot of each tab to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class StartHome {

    @Test
    public void start() throws Exception {
        TagResServer server = AppHarness.startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View[] tabs = {home.mDataBinding.tvNoteBook, home.mDataBinding.tvBook, home.mDataBinding.tvHelper};
        File dir = new File("target/screenshots");
        dir.mkdirs();
        for (View tab : tabs) {
            tab.performClick();
            // The condition never holds, so this just runs the clock until waitFor stops, which
            // gives the page time to load before capture.
            AppHarness.waitFor(() -> false);
            View root = home.getWindow().getDecorView();
            StringBuilder out = new StringBuilder("\n===== Tab " + ((android.widget.TextView) tab).getText() + " =====\n");
            print(root, out);
            System.out.println(out);
            // The bitmap takes the laid-out size of the decor view, and draw paints the window
            // into it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, "tab_" + ((android.widget.TextView) tab).getText() + ".png");
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        }
        server.stop();
    }

    /** Visible texts, one line each; a list prints one line a row. */
    private static void print(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Checked before ViewGroup because a RecyclerView is one; only attached rows are printed,
        // not every adapter item.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                out.append("  - ").append(String.join(" | ", AppHarness.texts(list.getChildAt(i)))).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        } else {
            // A leaf view prints each of its texts on its own line.
            for (String text : AppHarness.texts(view)) out.append(text).append('\n');
        }
    }
}
