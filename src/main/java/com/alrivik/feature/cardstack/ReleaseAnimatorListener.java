package com.alrivik.feature.cardstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After the settle, the card's state is rebuilt from the owner's current layout strategy, so its
 * other values match the single-card layout.
 */
final class ReleaseAnimatorListener extends AnimatorListenerAdapter
{
  final CardStackView owner;
  final CardState card;

  ReleaseAnimatorListener(CardStackView paramCardStackView, CardState paramCardState)
  {
    this.owner = paramCardStackView;
    this.card = paramCardState;
  }

  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    this.card.applyLayout(this.owner.layoutStrategy);
  }
}
