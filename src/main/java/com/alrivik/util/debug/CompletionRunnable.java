/*
 * Runs a wrapped task, then sets finished and wakes threads waiting on this object.
 */
package com.alrivik.util.debug;

public final class CompletionRunnable implements Runnable {
    public boolean finished;
    private final Runnable task;

    public CompletionRunnable(Runnable task) {
        this.task = task;
    }

    @Override public final void run() {
        this.task.run();
        // If task.run throws, finished stays false and no waiter is notified.
        synchronized (this) {
            this.finished = true;
            notifyAll();
        }
    }
}
