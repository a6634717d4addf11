/*
 * Sends network trace messages to Android's debug log, tagged "http".
 */
package com.uc.base.net.core;

import android.util.Log;

public final class HttpLog {
    public static void log(String message) {
        Log.d("http", message);
    }
}
