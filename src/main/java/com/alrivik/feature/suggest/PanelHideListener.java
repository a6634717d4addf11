package com.alrivik.feature.suggest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the panel when the animation ends, unless hiding is locked.
 */
final class PanelHideListener extends AnimatorListenerAdapter {

    /**
     * The panel is set to GONE at the end only while hideLock is 0.
     */
    final CollapsiblePanel panel;

    PanelHideListener(CollapsiblePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (panel.hideLock == 0) {
            panel.setVisibility(View.GONE);
        }
    }
}
