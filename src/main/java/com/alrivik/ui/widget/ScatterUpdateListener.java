package com.alrivik.ui.widget;

import android.animation.ValueAnimator;

/**
 * Moves the scattered pieces to the animated progress and redraws them.
 */
public final class ScatterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScatterBitmapView view;

    public ScatterUpdateListener(ScatterBitmapView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.progress = (Float) animation.getAnimatedValue();
        view.updatePositions();
        view.invalidate();
    }
}
