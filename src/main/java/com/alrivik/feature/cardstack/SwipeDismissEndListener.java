package com.alrivik.feature.cardstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * A swiped card has left the screen: it is removed in the direction it went.
 */
class SwipeDismissEndListener extends AnimatorListenerAdapter {
    final SwipeHelper helper;
    final View card;
    final int direction;

    SwipeDismissEndListener(SwipeHelper helper, View card) {
        // The direction is read at construction, so a later swipe cannot change it.
        this(helper, card, helper.swipeDirection);
    }

    SwipeDismissEndListener(SwipeHelper helper, View card, int direction) {
        this.helper = helper;
        this.card = card;
        this.direction = direction;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Removal is reported before reset clears swipedView and redraws the stack.
        helper.controller.removeCard(card, direction);
        helper.reset();
    }
}
