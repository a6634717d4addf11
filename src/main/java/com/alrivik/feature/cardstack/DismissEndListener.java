package com.alrivik.feature.cardstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alrivik.feature.multiwindow.MultiWindowListener;

/**
 * On animation end the card becomes interactive again. Only a dismiss reports the unanchored cards
 * and notifies the callback, which may be null.
 */
public final class DismissEndListener extends AnimatorListenerAdapter
{
  final CardStackView owner;
  final CardItem card;
  final boolean isDismiss;
  final MultiWindowListener callback;

  public DismissEndListener(CardStackView paramCardStackView, CardItem paramCardItem, boolean paramBoolean, MultiWindowListener paramMultiWindowListener)
  {
    this.owner = paramCardStackView;
    this.card = paramCardItem;
    this.isDismiss = paramBoolean;
    this.callback = paramMultiWindowListener;
  }

  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    this.card.setInteractive(true);
    if (this.isDismiss)
    {
      this.owner.queueUnanchoredCards();
      if (this.callback != null)
        this.callback.onDismissed();
    }
  }
}
