/*
 * Feeds each value of the history card's float slide animation into setSlideOffset, so the card
 * redraws that many pixels to the side until it reaches 0.
 */
package com.alrivik.feature.navigation.view;

import android.animation.ValueAnimator;

final class SlideProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final NavigationPageView owner;

    SlideProgressListener(NavigationPageView pageView) {
        this.owner = pageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = ((Float) animation.getAnimatedValue()).floatValue();
        this.owner.historyCard.setSlideOffset(progress);
    }
}
