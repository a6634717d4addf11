package com.alrivik.services.clipboard;

/**
 * Runnable that only calls applyPendingText on the thread that runs it.
 */
final class WatcherTask implements Runnable {
    final ClipboardWatcher monitor;
    WatcherTask(ClipboardWatcher m) {
        monitor = m;
    }
    @Override
    public final void run() {
        monitor.applyPendingText();
    }
}
