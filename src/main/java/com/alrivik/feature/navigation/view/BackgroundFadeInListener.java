package com.alrivik.feature.navigation.view;

import android.animation.ValueAnimator;

/**
 * Sets the editor page's background alpha (0-255) while it fades in (or out, through its subclass).
 */
class BackgroundFadeInListener implements ValueAnimator.AnimatorUpdateListener {
    final NavigationPageView owner;

    BackgroundFadeInListener(NavigationPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast throws.
        owner.backgroundAlpha = (Integer) animation.getAnimatedValue();
        // This redraws the page so the new background alpha shows on the next frame.
        owner.invalidate();
    }
}
