/*
 * Finishes the placeholder's hide animation, also after a cancel, by marking the widget not shown
 * and dropping its reference to the hide animator.
 */
package com.alrivik.feature.navigation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PlaceholderHideEndListener extends AnimatorListenerAdapter {
    final PlaceholderWidget widget;

    PlaceholderHideEndListener(PlaceholderWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        widget.shown = false;
        widget.hideAnimator = null;
    }
}
