/*
 * Records the newest text clip on the system clipboard into the shared ClipboardWatcher, so
 * applyPendingText can tell whether a copy happened after pending text was set. It does nothing
 * once the watcher's context has been collected.
 */
package com.alrivik.services.clipboard;

import android.content.ClipboardManager;
import android.content.Context;

final class ClipListener implements ClipboardManager.OnPrimaryClipChangedListener {
    final ClipboardWatcher watcher;
    ClipListener(ClipboardWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void onPrimaryClipChanged() {
        if (watcher.contextRef != null && watcher.contextRef.get() != null) {
            ClipboardManager rawClipboard = (ClipboardManager) watcher.contextRef.get().getApplicationContext().
                    getSystemService(Context.CLIPBOARD_SERVICE);
            if (rawClipboard != null) {
                try {
                    // Only text clips count, and a failing clipboard call is swallowed, leaving
                    // lastCopied and changeTime as they were.
                    if (rawClipboard.hasText()) {
                        CharSequence text = rawClipboard.getText();
                        if (text != null) {
                            watcher.lastCopied = text.toString();
                            watcher.changeTime = System.currentTimeMillis();
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }
}
