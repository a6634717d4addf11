/*
 * A Runnable that completes a pop on the listener's container through finishPop, then removes
 * itself from pendingTasks.
 */
package com.alrivik.ui.window.stack;

final class PopAnimationEndTask implements Runnable {
    final PopAnimationListener listener;

    PopAnimationEndTask(PopAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.container.finishPop();
        listener.container.pendingTasks.remove(this);
    }
}
