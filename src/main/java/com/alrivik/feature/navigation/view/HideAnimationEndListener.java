/*
 * Clears the page's hiding flag first and then reports the end to the editor's controller, so the
 * flag already reads false while the controller handles it.
 */
package com.alrivik.feature.navigation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs when the header's hide animation ends.
 */
final class HideAnimationEndListener extends AnimatorListenerAdapter {
    final NavigationPageView owner;

    HideAnimationEndListener(NavigationPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.hiding = false;
        owner.presenter.onHideAnimationEnd();
    }
}
