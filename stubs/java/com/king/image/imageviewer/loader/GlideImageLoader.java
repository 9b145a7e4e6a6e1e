// Stand-in for the image viewer library's Glide image loader.
package com.king.image.imageviewer.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageLoader {
    public void load(ImageView view, Object source) {
        Glide.with(view).load(source).into(view);
    }
}
