package com.alrivik.feature.navigation.view;

import android.os.Handler;
import android.os.Looper;

/**
 * Fires the hover check once, at fireAt, on the main thread.
 */
final class HoverTimer implements Runnable {
    boolean scheduled;
    HoverListener listener;
    long fireAt;
    final Handler handler = new Handler(Looper.getMainLooper());

    void cancel() {
        // Clearing the flag here lets a new check be scheduled right after a cancel.
        handler.removeCallbacks(this);
        scheduled = false;
    }

    @Override
    public void run() {
        // Cleared before the listener runs, so the listener can schedule the next check itself.
        scheduled = false;
        if (listener != null) {
            listener.updateDropTarget();
        }
    }
}
