package com.uc.woodpecker.utils;

import android.util.Log;

/**
 * Logs error texts under the module's tag.
 */
public final class LogUtils {
    public static void logError(String message) {
        // Same tag as ErrorLogger, so one log filter shows both.
        Log.e("woodpecker", message);
    }
}
