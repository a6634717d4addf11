package com.alrivik.feature.multiwindow.card;

import android.animation.ValueAnimator;

final class CardUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimatedCardView card;
    final int endValue;
    final int startValue;

    /**
     * The arguments go end before start, the other way from animateTo.
     */
    CardUpdateListener(AnimatedCardView card, int endValue, int startValue) {
        this.card = card;
        this.endValue = endValue;
        this.startValue = startValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        // Every frame interpolates Y, scale and header height with the same fraction, so they stay
        // in step. At 0.5 scale 0.8 to 1 gives 0.9.
        float yValue = card.startY + (card.endY - card.startY) * fraction;
        float scale = card.startScale + (card.endScale - card.startScale) * fraction;
        card.currentHeight = (int) (startValue + (endValue - startValue) * fraction);
        card.measureContent();
        card.updateLayout();
        card.setY(yValue);
        card.setScaleX(scale);
        card.setScaleY(scale);
        // Scaling pivots around the top centre, so the top edge stays at the Y set above.
        card.setPivotX(card.getMeasuredWidth() / 2);
        card.setPivotY(0);
    }
}
