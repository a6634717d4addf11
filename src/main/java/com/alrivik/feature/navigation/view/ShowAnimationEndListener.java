/*
 * When the header's show animation ends, clears the page's shown flag and tells the presenter,
 * which must already be set.
 */
package com.alrivik.feature.navigation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowAnimationEndListener extends AnimatorListenerAdapter {
    final NavigationPageView owner;

    ShowAnimationEndListener(NavigationPageView pageView) {
        this.owner = pageView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.shown = false;
        this.owner.presenter.onShowAnimationEnd();
    }
}
