package com.alrivik.base.config;

import android.content.Context;
import android.util.DisplayMetrics;

import com.alrivik.base.env.AppConfig;

/**
 * Fills AppConfig from the display metrics; only the first call does the work.
 */
public final class ConfigInitializer {
    static boolean initialized;

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AppConfig.screenWidth = metrics.widthPixels;
        AppConfig.screenHeight = metrics.heightPixels;
        // Set last, so if getResources throws, the flag stays false and the next call tries again.
        initialized = true;
    }
}
