package com.alrivik.base.config;

import com.alrivik.base.env.AppConfig;
import com.alrivik.base.env.AppEnvironment;

/**
 * Screen-size switches read by the UI; the values come from AppConfig.
 */
public final class FeatureSwitch {
    public static final FeatureSwitch instance = new FeatureSwitch();

    public int getWidth() {
        return getScreenWidth();
    }

    public int getHeight() {
        AppEnvironment.ensureInitialized();
        return AppConfig.screenHeight;
    }

    public static int getScreenWidth() {
        AppEnvironment.ensureInitialized();
        return AppConfig.screenWidth;
    }

    /** First key of the high-resolution check: the class the ".720p." drawables are made for. */
    public static String getFirstKey() {
        return "720p";
    }

    /** Second key of the high-resolution check: this screen's class, "720p" from 720 px on the short side. */
    public static String getSecondKey() {
        // Example: a 1080 x 1920 screen has 1080 on its short side and gives "720p"; 480 x 800
        // gives "default".
        return Math.min(getScreenWidth(), instance.getHeight()) >= 720 ? "720p" : "default";
    }

    /** True once the screen values have been filled. */
    public static boolean isEnabled() {
        // Does not call init itself, so this stays false until a getter or ConfigInitializer.init
        // has run.
        return ConfigInitializer.initialized;
    }
}
