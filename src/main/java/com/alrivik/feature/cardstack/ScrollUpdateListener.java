package com.alrivik.feature.cardstack;

import android.animation.ValueAnimator;

/**
 * Drives a slide over indexes 0..toIndex. Each frame applies only the change from the previous
 * frame and records what remains.
 */
final class ScrollUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final CardStackView owner;
  final int fromIndex;
  final int toIndex;
  final int totalOffset;

  ScrollUpdateListener(CardStackView owner, int toIndex, int totalOffset)
  {
    this.owner = owner;
    this.fromIndex = 0;
    this.toIndex = toIndex;
    this.totalOffset = totalOffset;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    int offset = ((Integer)animation.getAnimatedValue()).intValue();
    this.owner.updateCardRange(offset - this.owner.slideOffset, this.fromIndex, this.toIndex);
    this.owner.slideOffset = offset;
    // Lets removeCard add the unfinished distance to a replacement slide.
    this.owner.slideRemain = (this.totalOffset - offset);
    this.owner.invalidate();
  }
}
