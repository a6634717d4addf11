/*
 * A Runnable that completes a push on the listener's container through finishPush, then removes
 * itself from pendingTasks.
 */
package com.alrivik.ui.window.stack;

final class PushAnimationEndTask implements Runnable {
    final PushAnimationListener listener;

    PushAnimationEndTask(PushAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.container.finishPush();
        listener.container.pendingTasks.remove(this);
    }
}
