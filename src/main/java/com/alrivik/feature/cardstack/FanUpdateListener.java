package com.alrivik.feature.cardstack;

import android.animation.ValueAnimator;

/**
 * Drives a fan over indexes fromIndex..toIndex. Each frame applies the change from the previous
 * frame and records what remains for a later fan.
 */
final class FanUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final CardStackView owner;
  final int fromIndex;
  final int toIndex;
  final int totalOffset;

  FanUpdateListener(CardStackView owner, int fromIndex, int toIndex, int totalOffset)
  {
    this.owner = owner;
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
    this.totalOffset = totalOffset;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    int offset = ((Integer)animation.getAnimatedValue()).intValue();
    this.owner.updateCardRange(offset - this.owner.fanOffset, this.fromIndex, this.toIndex);
    this.owner.fanOffset = offset;
    this.owner.fanRemain = (this.totalOffset - offset);
    this.owner.invalidate();
  }
}
