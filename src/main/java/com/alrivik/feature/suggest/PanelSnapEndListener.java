package com.alrivik.feature.suggest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listener for {@link CollapsiblePanel#collapseAnimator} that updates
 * state at the end of animation.
 */
final class PanelSnapEndListener extends AnimatorListenerAdapter {
    /**
     * When the collapse ends, the panel leaves room for the bottom bar again.
     */
    final CollapsiblePanel panel;

    PanelSnapEndListener(CollapsiblePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // If a new collapse was asked for during the animation, the state is left unchanged.
        if (panel.pendingCollapse == 0) {
            panel.panelState = 1;
            panel.refreshLayout();
        }
    }
}
