/*
 * When the bounce animation ends, hides the ShimmerProgressBar through setRunning(false), which
 * also resets its vertical shift to 0.
 */
package com.alrivik.ui.widget.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ProgressEndListener extends AnimatorListenerAdapter {

    final ShimmerProgressBar progressBar;

    ProgressEndListener(ShimmerProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        progressBar.setRunning(false);
    }
}
