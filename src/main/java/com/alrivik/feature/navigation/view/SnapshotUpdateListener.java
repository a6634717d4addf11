package com.alrivik.feature.navigation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Base of a drag session's animator listeners: each frame lays the snapshot out again, and the
 * animator leaves the session's list when it ends or is cancelled.
 */
abstract class SnapshotUpdateListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    final DragSession session;

    SnapshotUpdateListener(DragSession session) {
        this.session = session;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A subclass overriding this must still call it, or the snapshot stops following the
        // animation.
        session.updateSnapshot();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing here keeps the session's list to animators that are still running.
        session.animators.remove(animation);
    }
}
