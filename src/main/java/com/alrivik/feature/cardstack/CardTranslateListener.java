package com.alrivik.feature.cardstack;

import android.animation.ValueAnimator;

/**
 * Interpolates top and scale. A fraction of 0 gives the "to" values and 1 gives the "from" values,
 * so the animation runs from to toward from.
 */
public final class CardTranslateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final CardStackView owner;
  final float fromScale;
  final float toScale;
  final int fromTop;
  final int toTop;
  final CardItem card;

  public CardTranslateListener(CardStackView paramCardStackView, float paramFloat1, float paramFloat2, int paramInt1, int paramInt2, CardItem paramCardItem)
  {
    this.owner = paramCardStackView;
    this.fromScale = paramFloat1;
    this.toScale = paramFloat2;
    this.fromTop = paramInt1;
    this.toTop = paramInt2;
    this.card = paramCardItem;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    float f1 = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
    float f2 = (this.fromScale - this.toScale) * f1 + this.toScale;
    int i = (int)(f1 * (this.fromTop - this.toTop) + this.toTop);
    this.card.setTopAndScale(i, f2);
    this.owner.invalidate();
  }
}
