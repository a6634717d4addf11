/*
 * Each frame sets the footer's alpha to one minus the animation's fraction, so it fades from 1 to
 * 0; at fraction 0.25 the alpha is 0.75. While the footer is null, frames do nothing.
 */
package com.alrivik.feature.suggest;

import android.animation.ValueAnimator;

/**
 * Fades the footer view out as the animation progresses.
 */
final class PanelAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final CollapsiblePanel panel;

    PanelAlphaListener(CollapsiblePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (panel.footerView != null) {
            panel.footerView.setAlpha(1 - animation.getAnimatedFraction());
        }
    }
}
