package com.alrivik.services.clipboard;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * Stamps each new clipboard text with the time it was seen, so applyPendingText can tell a later
 * copy from the pending text.
 */
final class ClipListener implements ClipboardManager.OnPrimaryClipChangedListener {
    final ClipboardWatcher monitor;
    ClipListener(ClipboardWatcher m) {
        monitor = m;
    }

    @Override
    public final void onPrimaryClipChanged() {
        // Does nothing once the context is gone. Non-text clips and read failures leave lastCopied
        // unchanged.
        if (monitor.contextRef != null && monitor.contextRef.get() != null) {
            ClipboardManager rawClipboard = (ClipboardManager) monitor.contextRef.get().getApplicationContext().
                    getSystemService(Context.CLIPBOARD_SERVICE);
            if (rawClipboard != null) {
                try {
                    if (rawClipboard.hasText()) {
                        CharSequence obj = rawClipboard.getText();
                        if (obj != null) {
                            monitor.lastCopied = obj.toString();
                            monitor.changeTime = System.currentTimeMillis();
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }
}
