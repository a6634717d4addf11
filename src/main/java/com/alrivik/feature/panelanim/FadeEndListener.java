/*
 * Reports the end of FadeTransition.prepare's fade-in to the stored callback, if there is one;
 * unlike the expand listeners it leaves the callback set.
 */
package com.alrivik.feature.panelanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FadeEndListener extends AnimatorListenerAdapter {
    final FadeTransition owner;

    FadeEndListener(FadeTransition owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.owner.callback != null) {
            this.owner.callback.onTransitionEnd();
        }
    }
}
