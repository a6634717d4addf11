package com.alrivik.stats.startup;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;

/**
 * Start-up timing: spans are opened with begin and closed with end (or mark), each measured with
 * SystemClock.uptimeMillis and logged; lifecycle points are logged relative to init.
 */
public final class StartupStats {
    private static final String TAG = "StartupStats";

    /** Open spans, keyed "category/span", valued with their start time. */
    private static final HashMap<String, Long> openSpans = new HashMap<>();
    /** Closed spans with their durations in ms. */
    static final HashMap<String, Long> durations = new HashMap<>();
    private static long initTime;

    public static synchronized void begin(String category, String span) {
        openSpans.put(category + "/" + span, SystemClock.uptimeMillis());
    }

    public static synchronized void end(String category, String span) {
        String key = category + "/" + span;
        Long start = openSpans.remove(key);
        if (start == null) {
            return;
        }
        long duration = SystemClock.uptimeMillis() - start;
        durations.put(key, duration);
        Log.d(TAG, key + " took " + duration + " ms");
    }

    /** Closes a span opened in another component (MainActivity's "startup_t2"). */
    public static void mark(String category, String span) {
        end(category, span);
    }

    public static synchronized void init(Context context) {
        initTime = SystemClock.uptimeMillis();
    }

    public static void onInitFinished() {
        point("init_finished");
    }

    public static void onPause() {
        point("pause");
    }

    public static void onStop() {
        point("stop");
    }

    public static void onResume() {
        point("resume");
    }

    public static void onDestroy() {
        point("destroy");
    }

    private static synchronized void point(String name) {
        Log.d(TAG, name + " at " + (SystemClock.uptimeMillis() - initTime) + " ms after init");
    }
}
