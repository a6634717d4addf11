package com.alrivik.ui.window.stack;

import android.view.animation.Animation;

/**
 * End of a page's own push animation; the completion is posted rather than run in the callback.
 */
final class PushAnimationListener implements Animation.AnimationListener {
    final PageContainer container;

    PushAnimationListener(PageContainer pageContainer) {
        container = pageContainer;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Like the pop case, the end work runs on a later pass of the container's message queue,
        // after this callback returns.
        PushAnimationEndTask task = new PushAnimationEndTask(this);
        // Tracked so that flushPending can remove it if a new transition starts first.
        container.pendingTasks.add(task);
        container.post(task);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
