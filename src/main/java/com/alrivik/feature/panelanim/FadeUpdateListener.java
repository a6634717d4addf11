/*
 * Sets the host's alpha to the animated value each frame and keeps the bottom bar pinned at
 * bottomY throughout the fade-in.
 */
package com.alrivik.feature.panelanim;

import android.animation.ValueAnimator;

final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FadeTransition owner;

    FadeUpdateListener(FadeTransition owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.host.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        this.owner.bottomBar.setY(this.owner.bottomY);
    }
}
