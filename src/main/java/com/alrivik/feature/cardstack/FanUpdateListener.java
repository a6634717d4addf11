package com.alrivik.feature.cardstack;

import android.animation.ValueAnimator;

/**
 * Drives a fan over indexes fromOffset..toOffset. Each frame applies the change from the previous
 * frame and records what remains for a later fan.
 */
final class FanUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final CardStackView owner;
  final int fromOffset;
  final int toOffset;
  final int totalOffset;

  FanUpdateListener(CardStackView paramCardStackView, int paramInt1, int paramInt2, int paramInt3)
  {
    this.owner = paramCardStackView;
    this.fromOffset = paramInt1;
    this.toOffset = paramInt2;
    this.totalOffset = paramInt3;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    int i = ((Integer)paramValueAnimator.getAnimatedValue()).intValue();
    this.owner.updateCardRange(i - this.owner.fanOffset, this.fromOffset, this.toOffset);
    this.owner.fanOffset = i;
    this.owner.fanRemain = (this.totalOffset - i);
    this.owner.invalidate();
  }
}
