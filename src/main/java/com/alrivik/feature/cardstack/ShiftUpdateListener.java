package com.alrivik.feature.cardstack;

import android.animation.ValueAnimator;

/**
 * Moves a card between two tops and scales; a fraction of 0 gives the "to" values and 1 the "from"
 * values, as in CardTranslateListener, but top here is the card's translation itself.
 */
final class ShiftUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackView owner;
    final float fromScale, toScale;
    final int fromTop, toTop;
    final CardItem card;

    ShiftUpdateListener(CardStackView owner, float fromScale, float toScale, int fromTop, int toTop, CardItem card) {
        this.owner = owner;
        this.fromScale = fromScale;
        this.toScale = toScale;
        this.fromTop = fromTop;
        this.toTop = toTop;
        this.card = card;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator, such as one made with ofFloat.
        float fraction = (Float) animation.getAnimatedValue();
        // Linear blend: fraction 0.25 from scale 1.0 to scale 0.8 gives 0.85.
        float scale = (fromScale - toScale) * fraction + toScale;
        card.setTranslationY((fromTop - toTop) * fraction + toTop);
        card.setScaleX(scale);
        card.setScaleY(scale);
        owner.invalidate();
    }
}
