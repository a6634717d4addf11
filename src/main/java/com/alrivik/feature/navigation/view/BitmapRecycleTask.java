/*
 * Recycles the given bitmap when run, skipping a null or already recycled bitmap so a repeated or
 * late run does nothing.
 */
package com.alrivik.feature.navigation.view;

import android.graphics.Bitmap;

final class BitmapRecycleTask implements Runnable {
    final WidgetAnimator owner;
    final Bitmap bitmap;
    BitmapRecycleTask(WidgetAnimator owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
    @Override
    public final void run() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
