package com.alrivik.feature.navigation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the snapshot has landed, touches pass through the overlay again and the drop is finished.
 */
final class MoveEndListener extends AnimatorListenerAdapter {
    final DragSession session;
    final Runnable endAction;
    final OverlayContainer overlay;

    MoveEndListener(DragSession session, Runnable endAction, OverlayContainer overlay) {
        this.session = session;
        this.endAction = endAction;
        this.overlay = overlay;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing it keeps the session's list to animators still running.
        session.animators.remove(animation);
        // Touches pass through the overlay again before the drop is finished.
        overlay.touchEnabled = false;
        // The drop is finished last, so it sees the overlay already passing touches.
        endAction.run();
    }
}
