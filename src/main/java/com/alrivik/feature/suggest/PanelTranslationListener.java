/*
 * Copies each animated value into the footer's translationY, so the animator must produce Float
 * values or the cast fails. While the footer is null, frames do nothing.
 */
package com.alrivik.feature.suggest;

import android.animation.ValueAnimator;

/**
 * Moves the footer view vertically with the animated value.
 */
final class PanelTranslationListener implements ValueAnimator.AnimatorUpdateListener {
    final CollapsiblePanel panel;

    PanelTranslationListener(CollapsiblePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (panel.footerView != null) {
            panel.footerView.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
        }
    }
}
