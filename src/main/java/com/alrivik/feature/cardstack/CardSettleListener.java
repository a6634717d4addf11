package com.alrivik.feature.cardstack;

import android.animation.ValueAnimator;

/**
 * Moves the last remaining card's x and offset linearly from the start values to the targets, then
 * refreshes card 0's geometry and visibility.
 */
final class CardSettleListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final CardStackView owner;
  final int targetX;
  final int startX;
  final int targetOffset;
  final int startOffset;
  final CardState card;

  CardSettleListener(CardStackView paramCardStackView, int paramInt1, int paramInt2, int paramInt3, int paramInt4, CardState paramCardState)
  {
    this.owner = paramCardStackView;
    this.targetX = paramInt1;
    this.startX = paramInt2;
    this.targetOffset = paramInt3;
    this.startOffset = paramInt4;
    this.card = paramCardState;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
    int i = (int)((this.targetX - this.startX) * f + this.startX);
    int j = (int)(f * (this.targetOffset - this.startOffset) + this.startOffset);
    this.card.x = i;
    this.card.offset = j;
    // A zero move with index 0 only re-applies the state of card 0.
    this.owner.updateCardRange(0, 0, 0);
    this.owner.invalidate();
  }
}
