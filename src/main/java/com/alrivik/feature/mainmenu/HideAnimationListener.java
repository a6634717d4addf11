/*
 * Sets the panel to GONE when its fade-out ends, so the transparent panel no longer takes touches
 * or key events.
 */
package com.alrivik.feature.mainmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideAnimationListener extends AnimatorListenerAdapter {
    final MainMenuPanel panel;

    HideAnimationListener(MainMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.panel.setVisibility(View.GONE);
    }
}
