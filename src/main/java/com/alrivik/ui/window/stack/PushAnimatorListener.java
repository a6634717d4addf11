/*
 * Listens to the slide-in animator started by DefaultNavigator.pushPage. A normal end posts a
 * PushAnimatorEndTask and records it in pendingTasks, so flushPending can unpost it; a cancel
 * posts cleanupTask once and suppresses the end handling.
 */
package com.alrivik.ui.window.stack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PushAnimatorListener extends AnimatorListenerAdapter {
    final PageContainer container;
    boolean cancelled = false;

    PushAnimatorListener(PageContainer pageContainer) {
        container = pageContainer;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if (!cancelled) {
            cancelled = true;
            // cleanupTask only stops animations and leaves animating set, so the next flushPending
            // still completes the push.
            container.post(container.cleanupTask);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Animator calls onAnimationEnd after onAnimationCancel as well, so a cancelled slide must
        // not also post a finish.
        if (cancelled) {
            return;
        }
        PushAnimatorEndTask task = new PushAnimatorEndTask(this);
        container.pendingTasks.add(task);
        container.post(task);
    }
}
