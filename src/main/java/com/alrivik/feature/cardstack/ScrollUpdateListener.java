package com.alrivik.feature.cardstack;

import android.animation.ValueAnimator;

/**
 * Drives a slide over indexes 0..toOffset. Each frame applies only the change from the previous
 * frame and records what remains.
 */
final class ScrollUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final CardStackView owner;
  final int fromOffset;
  final int toOffset;
  final int totalOffset;

  ScrollUpdateListener(CardStackView paramCardStackView, int paramInt1, int paramInt2)
  {
    this.owner = paramCardStackView;
    this.fromOffset = 0;
    this.toOffset = paramInt1;
    this.totalOffset = paramInt2;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    int i = ((Integer)paramValueAnimator.getAnimatedValue()).intValue();
    this.owner.updateCardRange(i - this.owner.slideOffset, this.fromOffset, this.toOffset);
    this.owner.slideOffset = i;
    // Lets removeCard add the unfinished distance to a replacement slide.
    this.owner.slideRemain = (this.totalOffset - i);
    this.owner.invalidate();
  }
}
