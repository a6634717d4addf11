/*
 * Tracks clipboard text for the app. ClipListener stores each new copy in lastCopied with
 * changeTime, setPendingText stamps setTime, and applyPendingText writes whichever text is newer
 * to the clipboard. The constructor captures initialText and registers the listener on the
 * application context's clipboard. checkTask wraps applyPendingText so it can be run later, and
 * getHandler lazily supplies a main-looper handler.
 */
package com.alrivik.services.clipboard;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.uc.woodpecker.thread.NamedHandler;

import java.lang.ref.WeakReference;

public final class ClipboardWatcher  {

    /*package*/ String lastCopied;
    /*package*/ String lastWritten;
    /*package*/ long changeTime;
    /*package*/ long setTime;

    private Handler handler;
    public ClipboardHelper helper;
    /*package*/ WeakReference<Context> contextRef;
    public String pendingText;
    public boolean changed;
    public String initialText;

    public ClipboardWatcher(ClipboardHelper clipboardHelper, Context context) {
        contextRef = new WeakReference<>(context);
        helper = clipboardHelper;
        // initialText is read through the helper's own contextRef, not the context passed here, so
        // the helper's context must already be set for it to be non-empty.
        initialText = helper.getClipboardText();

        if (contextRef != null && contextRef.get() != null) {
            ClipboardManager rawClipboard = (ClipboardManager) contextRef.get().getApplicationContext().
                    getSystemService(Context.CLIPBOARD_SERVICE);
            if (rawClipboard != null) {
                try {
                    rawClipboard.addPrimaryClipChangedListener(new ClipListener(this));
                } catch (Exception ignore) {
                }
            }
        }
    }

    public final Handler getHandler() {
        if (handler == null) {
            handler = new NamedHandler(this.getClass().getName(), Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Field initializers run before the constructor body, so this task holds the watcher before
     * contextRef and helper are assigned.
     */
    public Runnable checkTask = new WatcherTask(this);

    public final void applyPendingText() {
        changed = false;
        String out = helper.watcher.pendingText;
        if (out != null) {
            // a copy made after the pending text was set wins
            if (lastCopied != null && changeTime > setTime) {
                // Example: a setTime of 1000 and a changeTime of 1500 write lastCopied instead of
                // the pending text, while equal times keep the pending text.
                out = lastCopied;
            }

            ClipboardHelper clipboardHelper = helper;
            if (clipboardHelper.contextRef != null && clipboardHelper.contextRef.get() != null) {
                android.text.ClipboardManager textClipboard = (android.text.ClipboardManager) clipboardHelper.contextRef.get()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (textClipboard != null) {
                    try {
                        textClipboard.setText(out);
                    } catch (Exception ignore) {
                    }
                }
            }

            lastWritten = out;
            pendingText = null;
        }
    }

}
