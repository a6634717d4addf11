package com.alrivik.stats.session;

import android.os.SystemClock;
import android.util.Log;

/**
 * Adds up the time the browser spends in the foreground between start and destroy.
 */
public final class SessionTracker {
    private static final String TAG = "SessionTracker";

    /** Start of the current foreground stretch, or -1 while in the background. */
    private static long activeSince = -1;
    /** Foreground time of the session so far, in ms. */
    static long foregroundTime;

    public static synchronized void setActive(boolean active) {
        // uptimeMillis stops in deep sleep, so time asleep while in front is not counted.
        long now = SystemClock.uptimeMillis();
        if (active) {
            // Repeated active calls keep the first start, so the stretch is not shortened.
            if (activeSince < 0) {
                activeSince = now;
            }
        } else if (activeSince >= 0) {
            foregroundTime += now - activeSince;
            activeSince = -1;
        }
    }

    /** Ends the session: logs its foreground time and starts counting from zero. */
    public static synchronized void reset() {
        // Closes any open stretch first, so the logged total includes time up to now.
        setActive(false);
        Log.d(TAG, "foreground time " + foregroundTime + " ms");
        foregroundTime = 0;
    }
}
