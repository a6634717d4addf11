package com.alrivik.feature.multiwindow;

import android.graphics.Bitmap;

/**
 * Gives the picture of a window's page by window index.
 */
public interface BitmapProvider {
    /**
     * index is the window's index, not the card's position.
     */
    Bitmap getBitmap(int index, boolean redraw);

    Bitmap renderPage(int index);
}
