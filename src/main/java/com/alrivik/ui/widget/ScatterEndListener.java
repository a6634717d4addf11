package com.alrivik.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the scatter's listener that the pieces are gone.
 */
public final class ScatterEndListener extends AnimatorListenerAdapter {
    final ScatterBitmapView view;

    public ScatterEndListener(ScatterBitmapView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.revealListener != null) {
            view.revealListener.onFinished();
        }
    }
}
