package com.alrivik.business.stat;

import android.util.Log;

/**
 * Event statistics: each event is logged with its category, action and key/value pairs.
 */
public final class StatsHelper {
    private static final String TAG = "StatsHelper";

    public static void onEvent(String category, String action, String... keyValues) {
        StringBuilder sb = new StringBuilder(category).append('/').append(action);
        // The varargs come in key, value order.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A trailing key without a value is left out. For ("a", "1", "b") only " a=1" is
            // appended.
            sb.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.d(TAG, sb.toString());
    }
}
