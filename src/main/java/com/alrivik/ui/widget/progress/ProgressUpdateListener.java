/*
 * Copies each bounce value, running from 0 to minus the bar's height, into its translationY field;
 * the bar's next posted frame shifts the canvas by it.
 */
package com.alrivik.ui.widget.progress;

import android.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ShimmerProgressBar progressBar;

    ProgressUpdateListener(ShimmerProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float)animation.getAnimatedValue();
        progressBar.translationY = value;
    }
}
