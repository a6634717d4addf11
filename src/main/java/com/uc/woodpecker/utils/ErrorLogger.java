package com.uc.woodpecker.utils;

import android.util.Log;

/**
 * Logs caught throwables with their stack trace; never throws itself.
 */
public final class ErrorLogger {
    private static final String TAG = "woodpecker";

    public static void log(Throwable t) {
        Log.e(TAG, "error", t);
    }

    /**
     * Same output as log; either may be called.
     */
    public static void logError(Throwable t) {
        Log.e(TAG, "error", t);
    }
}
