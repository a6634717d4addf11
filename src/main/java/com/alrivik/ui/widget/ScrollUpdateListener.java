/*
 * Applies each integer from OverscrollLayout's release animator as the layout's vertical scroll,
 * moving the pulled content back toward 0.
 */
package com.alrivik.ui.widget;

import android.animation.ValueAnimator;

final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final OverscrollLayout owner;

    ScrollUpdateListener(OverscrollLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int scrollTo = ((Integer) animation.getAnimatedValue()).intValue();
        owner.setScrollY(scrollTo);
    }
}
