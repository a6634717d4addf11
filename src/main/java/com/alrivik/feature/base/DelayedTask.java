package com.alrivik.feature.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.alrivik.feature.suggest.WebController;

/**
 * Work the web controller runs on the main thread after its first window exists; windowCreatedAt
 * is the time that window was created.
 */
public final class DelayedTask {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long windowCreatedAt;
    public final Runnable task;

    public DelayedTask(WebController controller) {
        task = new Runnable() {
            @Override
            public void run() {
                Log.d("DelayedTask", "ran " + (now() - windowCreatedAt) + " ms after the first window");
            }
        };
    }

    /**
     * Uptime does not jump when the wall clock is set, and it stops in deep sleep. windowCreatedAt
     * must come from now() too for the difference to hold.
     */
    public static long now() {
        return SystemClock.uptimeMillis();
    }
}
