/*
 * Runnable that walks the bitmap cache shared with a PageBitmapRenderer, checking each stored
 * bitmap, and then empties that cache so later lookups render pages afresh.
 */
package com.alrivik.feature.multiwindow;

import android.graphics.Bitmap;

final class CacheClearTask implements Runnable {

    final PageBitmapRenderer renderer;

    CacheClearTask(PageBitmapRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        for (int i = 0; i < renderer.bitmaps.size(); i++) {
            int key = renderer.bitmaps.keyAt(i);
            Bitmap bitmap = renderer.bitmaps.get(key);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.isRecycled();
            }
        }
        renderer.bitmaps.clear();
    }
}
