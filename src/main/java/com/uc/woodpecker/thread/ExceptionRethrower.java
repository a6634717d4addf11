package com.uc.woodpecker.thread;

import android.util.Log;

/**
 * Rethrows an exception caught while running a task as a RuntimeException.
 * Posted to the main thread so the crash is visible.
 */
final class ExceptionRethrower implements Runnable {
    final WrappedTask owner;
    final Throwable error;

    ExceptionRethrower(WrappedTask owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        // The message holds the full original stack trace, and the error is kept as the cause. It
        // is thrown on the main thread, outside WrappedTask's catch.
        throw new RuntimeException(Log.getStackTraceString(error), error);
    }
}
