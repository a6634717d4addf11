package com.alrivik.feature.cardstack;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Fades a card as it moves sideways, on each frame of its settle animation.
 */
class SwipeDismissUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeHelper helper;
    final View card;

    SwipeDismissUpdateListener(SwipeHelper helper, View card) {
        this.helper = helper;
        this.card = card;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Alpha is read from the card's current translation, so it follows whatever moves the
        // card.
        card.setAlpha(helper.alphaFor(card));
    }
}
