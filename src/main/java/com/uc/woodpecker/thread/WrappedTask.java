package com.uc.woodpecker.thread;

import android.os.Handler;
import android.os.Looper;

import com.uc.woodpecker.utils.ErrorLogger;

/**
 * Wrapped task with timeout watchdog and optional post-run callback.
 */
final class WrappedTask implements Runnable {
    /** The actual task to run. */
    final Runnable task;
    /** Optional callback to run after task completion. */
    final Runnable callback;
    /** If true, the callback always runs on the main handler. */
    final boolean callbackOnMain;
    /** Looper captured at dispatch time; the callback is posted back to it. */
    final Looper looper;

    WrappedTask(Runnable task, Looper looper) {
        this.task = task;
        this.callback = null;
        this.callbackOnMain = false;
        this.looper = looper;
    }

    /** The callback runs on the main handler once the task is done. */
    WrappedTask(Runnable task, Looper looper, Runnable callback) {
        this.task = task;
        this.callback = callback;
        this.callbackOnMain = true;
        this.looper = looper;
    }

    @Override
    public final void run() {
        // Set up watchdog
        TimeoutWatchdog watchdog = null;
        // The watchdog is armed before the task and cancelled after it, so only runs longer than
        // 30 s trigger it.
        if (ThreadDispatcher.watchdogHandler != null) {
            watchdog = new TimeoutWatchdog(this);
        }
        if (ThreadDispatcher.watchdogHandler != null) {
            ThreadDispatcher.watchdogHandler.postDelayed(watchdog, 30000L);
        }

        // Un-track from pending tasks
        synchronized (ThreadDispatcher.pendingTasks) {
            // The entry is removed before the task runs, so a task that re-posts itself keeps its
            // new pending entry.
            ThreadDispatcher.pendingTasks.remove(task);
        }

        // Run the actual task
        try {
            // Throwables are caught so that one failing task does not stop the queue thread. In
            // debugMode the failure is raised again on the main thread.
            task.run();
        } catch (Throwable t) {
            ErrorLogger.log(t);
            if (ThreadDispatcher.debugMode) {
                ThreadDispatcher.mainHandler.post(
                        new ExceptionRethrower(this, t));
            }
        }

        // Cancel watchdog
        if (ThreadDispatcher.watchdogHandler != null) {
            // Reached after both normal and failed runs, because the catch above absorbs the
            // error.
            ThreadDispatcher.watchdogHandler.removeCallbacks(watchdog);
        }

        // Execute callback if one is set
        if (callback != null) {
            // The callback goes back to the captured looper unless that is the main looper or
            // callbackOnMain is set; in those cases it goes to the main handler.
            if (!callbackOnMain && looper != ThreadDispatcher.mainHandler.getLooper()) {
                // Post callback back to the captured looper
                new Handler(looper).post(callback);
            } else {
                // Post callback to main handler
                ThreadDispatcher.mainHandler.post(callback);
            }
        }
    }
}
