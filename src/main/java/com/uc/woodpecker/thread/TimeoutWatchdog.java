package com.uc.woodpecker.thread;

/**
 * Watchdog that fires after 30s if the wrapped task has not finished yet.
 */
final class TimeoutWatchdog implements Runnable {
    /** Reference to the wrapped task that owns this watchdog. */
    final WrappedTask owner;

    TimeoutWatchdog(WrappedTask owner) {
        this.owner = owner;
    }

    /**
     * This runs on the watchdog thread. The report moves to the main thread so that its throw
     * crashes there.
     */
    @Override
    public final void run() {
        // Report the timeout on the main thread
        ThreadDispatcher.mainHandler.post(new TimeoutReporter(this));
    }
}
