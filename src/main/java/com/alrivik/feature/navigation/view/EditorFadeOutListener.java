package com.alrivik.feature.navigation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Takes the item editor bar out of the touch path when its fade-out ends, unless editing started
 * again meanwhile; a bar at alpha 0 would still take the taps meant for the cards below it.
 */
final class EditorFadeOutListener extends AnimatorListenerAdapter {
    final NavigationPageView owner;

    EditorFadeOutListener(NavigationPageView pageView) {
        this.owner = pageView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A startEdit during the fade sets editing again, so the bar stays visible and keeps
        // taking input.
        if (!this.owner.editing) {
            this.owner.editorBar.setVisibility(View.GONE);
        }
    }
}
