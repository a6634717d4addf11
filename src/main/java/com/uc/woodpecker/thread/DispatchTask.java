package com.uc.woodpecker.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Dispatcher task that either runs the callback directly or first runs
 * a separate work task and then posts the callback.
 */
final class DispatchTask implements Runnable {
    /** Work task to execute first; always null here, so the callback runs directly. */
    final Runnable task = null;
    /** Handler on which to post the callback. */
    final Handler callbackHandler;
    /** Looper captured at dispatch time. */
    final Looper looper;
    /** If true, the work task runs on the main thread regardless. */
    final boolean callbackOnMain;
    /** The callback Runnable to execute after work completes. */
    final Runnable callback;

    DispatchTask(Looper looper, Handler callbackHandler, Runnable callback) {
        this.callbackOnMain = false;
        this.looper = looper;
        this.callbackHandler = callbackHandler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // task is always null, so the else branch runs and the WrappedTask executes on the thread
        // of the handler this was posted to. Only the chained path would look at the captured
        // looper.
        if (task != null) {
            // Has a separate work task: execute work first, then callback
            if (!callbackOnMain && looper != ThreadDispatcher.mainHandler.getLooper()) {
                // Run work on the captured looper, then post the callback
                new Handler(looper).post(new PostChainTaskAlt(this));
            } else {
                // Run work on the main thread, then post the callback
                ThreadDispatcher.mainHandler.post(new PostChainTask(this));
            }
        } else {
            // No separate work task — the wrapped Runnable IS the work
            callback.run();
        }
    }
}
