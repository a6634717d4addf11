/*
 * Reads the screen's width and height in pixels from the system resources' display metrics.
 */
package com.uc.woodpecker.utils;

import android.content.res.Resources;

/**
 * The screen's size in pixels.
 */
public final class ScreenUtils {
    public static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
