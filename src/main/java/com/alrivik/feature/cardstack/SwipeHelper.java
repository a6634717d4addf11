package com.alrivik.feature.cardstack;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

/**
 * A card's sideways swipe: which card, how far, and the animations that take it away or back.
 */
final class SwipeHelper {
    /**
     * Direction values given to removeCard; swipeDirection stays 0 until the first swipe starts.
     */
    static final int LEFT = 1, RIGHT = 2;

    final CardStackController controller;
    final VelocityTracker velocityTracker = VelocityTracker.obtain();
    final float density;
    final int settleDuration = 200, defaultDuration = 150;
    final TimeInterpolator interpolator = new DecelerateInterpolator();
    private final int touchSlop;
    private final View stack;
    boolean swiping, consumed;
    View swipedView;
    float downX;
    private float downY;
    int swipeDirection;

    SwipeHelper(Context context, View stack, CardStackController controller) {
        this.stack = stack;
        this.controller = controller;
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Follows a touch until it turns into a swipe: the card under the finger on the way down, a
     * sideways move past the slop that is wider than it is high. True once swiping.
     */
    boolean shouldStartSwipe(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops the flags of the previous swipe.
                swiping = false;
                consumed = false;
                // Null when no card is under the finger; the move case then never starts a swipe.
                swipedView = controller.findCardAt(event);
                downX = event.getX();
                downY = event.getY();
                velocityTracker.clear();
                velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // The move must pass the slop and be wider than it is high, so a mostly vertical
                // move never becomes a swipe.
                if (swipedView != null && !swiping && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    consumed = true;
                    // dx cannot be 0 here, since its size exceeds the slop.
                    swipeDirection = dx < 0 ? LEFT : RIGHT;
                    // Later distances count from where the swipe began, not from the down point.
                    downX = event.getX();
                    controller.showCard(swipedView);
                }
                break;
            default:
                break;
        }
        // Stays true on later events of a swipe under way, until reset.
        return swiping;
    }

    /** The swipe is over, the card gone or back in place. */
    void reset() {
        swiping = false;
        swipedView = null;
        stack.invalidate();
    }

    static float getCardWidth(View card) {
        return card.getWidth();
    }

    float translationOf(View card) {
        return card.getTranslationX();
    }

    /** Fades the card out as it moves sideways. */
    float alphaFor(View card) {
        // Zero at one card width of travel and beyond: width 400 and translation 100 give 0.75.
        return Math.max(0.0f, 1.0f - Math.abs(translationOf(card)) / getCardWidth(card));
    }

    ValueAnimator createSettleAnimator(View card, float toX) {
        // Runs from the current translation to toX; the caller sets duration and interpolator.
        return ObjectAnimator.ofFloat(card, View.TRANSLATION_X, toX);
    }
}
