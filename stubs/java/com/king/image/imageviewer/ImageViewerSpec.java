// Stand-in for the image viewer library com.king.image.imageviewer (not served anywhere): the viewer's shared
// settings, read by ImageViewerActivity.
package com.king.image.imageviewer;

import com.king.image.imageviewer.loader.GlideImageLoader;

import java.util.List;

public enum ImageViewerSpec {
    INSTANCE;

    /** The images (URLs or other sources the loader takes). */
    public List<?> images;
    /** The loader that puts each image into its view. */
    public GlideImageLoader imageLoader;
    /** The theme of the viewer screen. */
    public int theme;
    /** The requested screen orientation. */
    public int orientation;
}
