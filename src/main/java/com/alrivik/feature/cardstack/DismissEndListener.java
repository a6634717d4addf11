/*
 * Runs when a card's animation ends. The card is made interactive again and, for a dismissal only,
 * any unanchored cards are reported visible and the callback is told.
 */
package com.alrivik.feature.cardstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alrivik.feature.multiwindow.MultiWindowListener;

public final class DismissEndListener extends AnimatorListenerAdapter
{
  final CardStackView owner;
  final CardItem card;
  final boolean isDismiss;
  final MultiWindowListener callback;

  public DismissEndListener(CardStackView owner, CardItem card, boolean isDismiss, MultiWindowListener callback)
  {
    this.owner = owner;
    this.card = card;
    this.isDismiss = isDismiss;
    this.callback = callback;
  }

  @Override
  public final void onAnimationEnd(Animator animation)
  {
    this.card.setInteractive(true);
    // For a non-dismissal end, no visibility reports are flushed and the callback is not called.
    if (this.isDismiss)
    {
      this.owner.queueUnanchoredCards();
      if (this.callback != null)
        this.callback.onDismissed();
    }
  }
}
