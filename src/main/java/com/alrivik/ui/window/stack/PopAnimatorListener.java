/*
 * Listens to the slide-out animator started by PageContainer.popPage. A normal end posts a
 * PopAnimatorEndTask and records it in pendingTasks, so flushPending can unpost it; a cancel posts
 * cleanupTask once and suppresses the end handling.
 */
package com.alrivik.ui.window.stack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PopAnimatorListener extends AnimatorListenerAdapter {
    final PageContainer container;
    boolean cancelled = false;

    PopAnimatorListener(PageContainer pageContainer) {
        container = pageContainer;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if (!cancelled) {
            cancelled = true;
            // cleanupTask only stops animations and leaves popping set, so the next flushPending
            // still completes the pop.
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
        PopAnimatorEndTask task = new PopAnimatorEndTask(this);
        container.pendingTasks.add(task);
        container.post(task);
    }
}
