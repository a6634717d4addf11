/*
 * Moves the toolbar vertically in step with an animator by multiplying the fraction by distance;
 * for example, distance 120 at fraction 0.5 gives 60 px.
 */
package com.alrivik.feature.bookmark;

import android.animation.ValueAnimator;

public final class ToolbarFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final BookmarkToolbar toolbar;
    final float distance;

    public ToolbarFadeListener(BookmarkToolbar toolbar, float distance) {
        this.toolbar = toolbar;
        this.distance = distance;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        BookmarkToolbar.setTranslationYIfVisible(this.toolbar, ((Float) valueAnimator.getAnimatedValue()).floatValue() * this.distance);
        // Invalidates after each step so the toolbar is repainted.
        this.toolbar.invalidate();
    }
}
