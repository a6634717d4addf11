/*
 * When the last-card settle animation ends, the remaining card's state takes the owner's current
 * layout strategy.
 */
package com.alrivik.feature.cardstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ReleaseAnimatorListener extends AnimatorListenerAdapter
{
  final CardStackView owner;
  final CardState state;

  ReleaseAnimatorListener(CardStackView owner, CardState state)
  {
    this.owner = owner;
    this.state = state;
  }

  @Override
  public final void onAnimationEnd(Animator animation)
  {
    this.state.applyLayout(this.owner.layoutStrategy);
  }
}
