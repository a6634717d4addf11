/*
 * Interpolates a card's top and scale in each animation frame and redraws the owner. At fraction 0
 * the card gets toTop and toScale, and at fraction 1 it gets fromTop and fromScale.
 */
package com.alrivik.feature.cardstack;

import android.animation.ValueAnimator;

public final class CardTranslateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final CardStackView owner;
  final float fromScale;
  final float toScale;
  final int fromTop;
  final int toTop;
  final CardItem card;

  public CardTranslateListener(CardStackView owner, float fromScale, float toScale, int fromTop, int toTop, CardItem card)
  {
    this.owner = owner;
    this.fromScale = fromScale;
    this.toScale = toScale;
    this.fromTop = fromTop;
    this.toTop = toTop;
    this.card = card;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    float fraction = ((Float)animation.getAnimatedValue()).floatValue();
    // For example, with fromScale 1.0, toScale 0.9 and fraction 0.5, the scale is 0.95. The top is
    // computed the same way and truncated to an int.
    float scale = (this.fromScale - this.toScale) * fraction + this.toScale;
    int top = (int)(fraction * (this.fromTop - this.toTop) + this.toTop);
    this.card.setTopAndScale(top, scale);
    this.owner.invalidate();
  }
}
