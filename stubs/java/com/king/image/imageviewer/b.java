// Stand-in for the image viewer library com.king.image.imageviewer (not served anywhere); its names are the
// minified ones the app calls: the viewer's shared settings, read by ImageViewerActivity.
package com.king.image.imageviewer;

import java.util.List;

public enum b {
    INSTANCE;

    /** The images (URLs or other sources the loader takes). */
    public List<?> a;
    /** The loader that puts each image into its view. */
    public com.king.image.imageviewer.loader.a b;
    /** The theme of the viewer screen. */
    public int c;
    /** The requested screen orientation. */
    public int d;
}
