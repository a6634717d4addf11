/*
 * Reads clipboard text through a weakly held context and keeps the watcher's pendingText in step
 * with it. The watcher and contextRef fields are public and start out null, so callers assign them
 * before use.
 */
package com.alrivik.services.clipboard;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class ClipboardHelper {

    public ClipboardWatcher watcher;
    public WeakReference<Context> contextRef;

    ClipboardHelper() {
    }

    public final void setPendingText(String text) {
        if (text != null) {
            watcher.pendingText = text;
            watcher.setTime = System.currentTimeMillis();
        }
    }

    /**
     * Never returns null: no context, no service, no text or an exception all give an empty
     * string.
     */
    public final String getClipboardText() {
        try {
            if (contextRef != null && contextRef.get() != null) {
                ClipboardManager rawClipboard = (ClipboardManager) contextRef.get().
                        getSystemService(Context.CLIPBOARD_SERVICE);
                if (rawClipboard != null && rawClipboard.hasText()) {
                    Object txt = rawClipboard.getText();
                    return "" + txt;
                }
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * The clipboard replaces pending text only when it holds text unlike a non-empty lastWritten,
     * and with no pending text the clipboard text is taken as is. Example: pending "abc",
     * clipboard "xyz" and lastWritten "abc" make both lastWritten and pending "xyz".
     */
    public final void syncClipboard() {
        ClipboardWatcher watcher = this.watcher;
        String out = watcher.helper.watcher.pendingText;
        String in = watcher.helper.getClipboardText();
        if (out != null) {
            if (!TextUtils.isEmpty(in)) {
                if (!TextUtils.isEmpty(watcher.lastWritten) && !in.equals(watcher.lastWritten)) {
                    watcher.lastWritten = in;
                } else if (!TextUtils.isEmpty(watcher.initialText) && !in.equals(watcher.initialText)) {
                    watcher.initialText = null;
                    watcher.lastWritten = in;
                    if (!out.equals(in)) {
                        in = out;
                    }
                } else {
                    in = out;
                }
            } else {
                in = out;
            }
        }
        watcher.helper.setPendingText(in);

    }
}
