/*
 * Sets the widget's rotation, in degrees, to each frame's animated value. The animator must
 * animate floats, because the value is cast to Float.
 */
package com.alrivik.feature.navigation.view;

import android.animation.ValueAnimator;

/**
 * Turns the widget to the animated angle in degrees.
 */
final class WidgetRotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NavigationWidget widget;

    WidgetRotateUpdateListener(NavigationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        widget.setRotation((Float) animation.getAnimatedValue());
    }
}
