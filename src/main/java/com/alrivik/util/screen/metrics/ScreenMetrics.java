package com.alrivik.util.screen.metrics;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's display metrics: set from the application at start-up and refreshed from the
 * activity once it exists.
 */
public final class ScreenMetrics {
    public static DisplayMetrics displayMetrics;

    public static void init(Context context) {
        // Null until init is first called; each call replaces the value.
        displayMetrics = context.getResources().getDisplayMetrics();
    }
}
