// Stand-in for the image viewer library's Glide image loader (minified name "a", as the app calls it).
package com.king.image.imageviewer.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class a {
    public void load(ImageView view, Object source) {
        Glide.with(view).load(source).into(view);
    }
}
