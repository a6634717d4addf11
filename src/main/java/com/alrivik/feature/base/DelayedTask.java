package com.alrivik.feature.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.alrivik.feature.suggest.WebController;

/**
 * Work the web controller runs on the main thread after its first window exists; current is the
 * time that window was created.
 */
public final class DelayedTask {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long current;
    public final Runnable task;

    public DelayedTask(WebController controller) {
        task = new Runnable() {
            @Override
            public void run() {
                Log.d("DelayedTask", "ran " + (getCurrent() - current) + " ms after the first window");
            }
        };
    }

    public static long getCurrent() {
        return SystemClock.uptimeMillis();
    }
}
