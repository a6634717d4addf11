/*
 * A Runnable that calls applyPendingText on its watcher each time it runs.
 */
package com.alrivik.services.clipboard;

final class WatcherTask implements Runnable {
    final ClipboardWatcher watcher;
    WatcherTask(ClipboardWatcher watcher) {
        this.watcher = watcher;
    }
    @Override
    public final void run() {
        watcher.applyPendingText();
    }
}
