// Stand-in for the image viewer library's full-screen viewer: shows b.INSTANCE's images one below another.
package com.king.image.imageviewer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ImageViewerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (b.INSTANCE.c != 0) setTheme(b.INSTANCE.c);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(b.INSTANCE.d);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Object image : b.INSTANCE.a) {
            ImageView view = new ImageView(this);
            view.setAdjustViewBounds(true);
            list.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            b.INSTANCE.b.load(view, image);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
