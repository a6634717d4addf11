package com.alrivik.feature.cardstack;

import android.content.Context;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * State of the stack's vertical drag and fling; CardStackView's touch handling drives it.
 */
final class ScrollHelper {
    final CardStackView cardStack;
    final OverScroller scroller;
    /**
     * Obtained once and kept; each new touch clears it rather than obtaining another.
     */
    final VelocityTracker velocityTracker = VelocityTracker.obtain();
    int lastY, downY;
    final int touchSlop, maxFlingVelocity, minFlingVelocity;
    /** How far the first card may be dragged past its bounds, with growing resistance. */
    final int overScrollRange;
    /** The scroller position applied last, so each frame applies only the change since. */
    float lastScroll;
    boolean dragging, springingBack;

    ScrollHelper(Context context, CardStackView cardStack) {
        this.cardStack = cardStack;
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        // 60 dp in pixels, for example 180 px at density 3.
        overScrollRange = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /** A new touch: the velocity is measured from here. */
    void beginDrag() {
        // Without this, samples left from the previous touch would skew the fling velocity.
        velocityTracker.clear();
    }
}
