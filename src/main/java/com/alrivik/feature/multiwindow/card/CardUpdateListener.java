/*
 * Per-frame update for AnimatedCardView.animateTo: the picture heights are fixed at construction,
 * while Y and scale are read from the card's fields on each frame.
 */
package com.alrivik.feature.multiwindow.card;

import android.animation.ValueAnimator;

final class CardUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimatedCardView card;
    final int endHeight;
    final int startHeight;

    CardUpdateListener(AnimatedCardView card, int endHeight, int startHeight) {
        this.card = card;
        this.endHeight = endHeight;
        this.startHeight = startHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        // Every frame interpolates Y, scale and picture height with the same fraction, so they stay
        // in step. At 0.5 scale 0.8 to 1 gives 0.9.
        float yValue = card.startY + (card.endY - card.startY) * fraction;
        float scale = card.startScale + (card.endScale - card.startScale) * fraction;
        // The height is truncated to int, e.g. 1020 to 600 at fraction 0.5 gives 810.
        // measureContent runs first so the picture is measured at the new height before
        // updateLayout.
        card.currentHeight = (int) (startHeight + (endHeight - startHeight) * fraction);
        card.measureContent();
        card.updateLayout();
        card.setY(yValue);
        card.setScaleX(scale);
        card.setScaleY(scale);
        // With the pivot at top center, the top edge stays fixed while the card scales.
        card.setPivotX(card.getMeasuredWidth() / 2);
        card.setPivotY(0);
    }
}
