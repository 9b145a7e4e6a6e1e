// Stand-in for the image viewer library's full-screen viewer: shows ImageViewerSpec.INSTANCE's images one below another.
package com.king.image.imageviewer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ImageViewerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ImageViewerSpec.INSTANCE.theme != 0) setTheme(ImageViewerSpec.INSTANCE.theme);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ImageViewerSpec.INSTANCE.orientation);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // Every image loads at once into one scrolling column, whereas the library's viewer pages
        // through them one at a time.
        for (Object image : ImageViewerSpec.INSTANCE.images) {
            ImageView view = new ImageView(this);
            view.setAdjustViewBounds(true);
            list.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageViewerSpec.INSTANCE.imageLoader.load(view, image);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
