package com.alrivik.feature.cardstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * A swiped card is back in its place: the stack takes it in again.
 */
final class SwipeResetEndListener extends AnimatorListenerAdapter {
    final SwipeHelper helper;
    final View card;

    SwipeResetEndListener(SwipeHelper helper, View card) {
        this.helper = helper;
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // hideCard comes first; reset then drops swipedView and redraws the stack with the card
        // back in.
        helper.controller.hideCard(card);
        helper.reset();
    }
}
