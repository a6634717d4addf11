/*
 * A Runnable that calls cancelAnimations on its container; PageContainer keeps one as cleanupTask,
 * and the animator listeners post it when an animation is cancelled.
 */
package com.alrivik.ui.window.stack;

final class CancelAnimationTask implements Runnable {
    final PageContainer container;

    CancelAnimationTask(PageContainer pageContainer) {
        container = pageContainer;
    }

    @Override
    public final void run() {
        container.cancelAnimations();
    }
}
