package com.alrivik.ui.window.stack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Completion is posted rather than run in the callback. After a cancel, the end callback that
 * follows is ignored, so finishPush is not run for a cancelled slide.
 */
final class PushAnimatorListener extends AnimatorListenerAdapter {
    final PageContainer page;
    boolean cancelled = false;

    PushAnimatorListener(PageContainer container) {
        page = container;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if (!cancelled) {
            // The flag makes only the first cancel post cleanupTask.
            cancelled = true;
            page.post(page.cleanupTask);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        PushAnimatorEndTask task = new PushAnimatorEndTask(this);
        // Tracked so that flushPending can remove it if a new transition starts first.
        page.pendingTasks.add(task);
        page.post(task);
    }
}
