/*
 * Moves a card's horizontal position and scroll offset together from start values to target values
 * as the animator fraction goes from 0 to 1. Each frame writes both into the shared CardState and
 * has the owner reapply card 0 and redraw.
 */
package com.alrivik.feature.cardstack;

import android.animation.ValueAnimator;

final class CardSettleListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final CardStackView owner;
  final int targetX;
  final int startX;
  final int targetOffset;
  final int startOffset;
  final CardState state;

  CardSettleListener(CardStackView owner, int targetX, int startX, int targetOffset, int startOffset, CardState state)
  {
    this.owner = owner;
    this.targetX = targetX;
    this.startX = startX;
    this.targetOffset = targetOffset;
    this.startOffset = startOffset;
    this.state = state;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    float fraction = ((Float)animation.getAnimatedValue()).floatValue();
    // Linear interpolation: with startX 40, targetX 0 and fraction 0.5, x is 40 + (0 - 40) * 0.5 =
    // 20. The cast truncates toward zero.
    int x = (int)((this.targetX - this.startX) * fraction + this.startX);
    int offset = (int)(fraction * (this.targetOffset - this.startOffset) + this.startOffset);
    this.state.x = x;
    this.state.offset = offset;
    // A zero distance over index 0 only still reapplies card 0's state. If moveBy rejects the
    // move, updateCardRange falls back to child 0 as the neighbour and applies and shows it
    // anyway.
    this.owner.updateCardRange(0, 0, 0);
    this.owner.invalidate();
  }
}
