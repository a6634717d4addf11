/*
 * Moves the toolbar by distance times one minus the fraction, so it travels from distance down to
 * zero as the fraction goes from 0 to 1.
 */
package com.alrivik.feature.bookmark;

import android.animation.ValueAnimator;

public final class ToolbarSlideListener implements ValueAnimator.AnimatorUpdateListener {
    final BookmarkToolbar toolbar;
    final float distance;

    public ToolbarSlideListener(BookmarkToolbar toolbar, float distance) {
        this.toolbar = toolbar;
        this.distance = distance;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Example: distance 120 at fraction 0.25 gives 120 − 30 = 90 px.
        float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        BookmarkToolbar.setTranslationYIfVisible(this.toolbar, this.distance - (this.distance * fraction));
    }
}
