package com.alrivik.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Clears the finished reveal and runs its end action.
 */
public final class RevealEndListener extends AnimatorListenerAdapter {
    final RevealLayout layout;
    final Runnable endAction;

    public RevealEndListener(RevealLayout layout, Runnable endAction) {
        this.layout = layout;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.revealAnimator = null;
        if (endAction != null) {
            endAction.run();
        }
    }
}
