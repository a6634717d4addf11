/*
 * Reports the end of FadeTransition.hide's fade-out to the stored callback, if there is one, and
 * leaves the callback set so it can be called again.
 */
package com.alrivik.feature.panelanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FadeHideEndListener extends AnimatorListenerAdapter {
    final FadeTransition owner;

    FadeHideEndListener(FadeTransition owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.owner.callback != null) {
            this.owner.callback.onTransitionEnd();
        }
    }
}
