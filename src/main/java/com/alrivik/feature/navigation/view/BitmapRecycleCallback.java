/*
 * Runs when a reveal finishes: it removes the widget's overlay and, if the bitmap is present and
 * not yet recycled, posts a BitmapRecycleTask through ThreadDispatcher to free it.
 */
package com.alrivik.feature.navigation.view;

import android.graphics.Bitmap;

import com.uc.woodpecker.thread.ThreadDispatcher;
import com.alrivik.ui.widget.RevealListener;

final class BitmapRecycleCallback implements RevealListener {
    final WidgetAnimator owner;
    final NavigationWidget widget;
    final Bitmap bitmap;
    BitmapRecycleCallback(WidgetAnimator owner, NavigationWidget widget, Bitmap bitmap) {
        this.owner = owner;
        this.widget = widget;
        this.bitmap = bitmap;
    }
    @Override
    public final void onFinished() {
        // The overlay is detached before recycling is queued, because the scatter view drawing
        // this bitmap lives in that overlay.
        widget.removeOverlay();
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                ThreadDispatcher.post(2, new BitmapRecycleTask(owner, bitmap));
            }
        }
    }
}
