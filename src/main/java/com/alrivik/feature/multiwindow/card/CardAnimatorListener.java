/*
 * Reports the start and end of a front-card animation to an optional listener.
 */
package com.alrivik.feature.multiwindow.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.alrivik.feature.multiwindow.MultiWindowListener;

final class CardAnimatorListener extends AnimatorListenerAdapter {

    final AnimatedCardView card;

    final MultiWindowListener listener;

    CardAnimatorListener(AnimatedCardView card, MultiWindowListener listener) {
        this.card = card;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (listener != null) {
            listener.onShowStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (listener != null) {
            listener.onShowEnd();
        }
        // At the end the card's bitmap is recycled and the card is hidden, after both the show and
        // the shrink animations, so a later animation needs a new bitmap set on the card.
        if (card.bitmap != null && !card.bitmap.isRecycled()) {
            card.bitmap.recycle();
        }
        card.setVisibility(View.GONE);
    }
}
