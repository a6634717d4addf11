package com.alrivik.feature.guide.startup;

import android.app.Activity;

import com.alrivik.base.window.WindowContext;

/**
 * Keeps the activity and window system that start-up guides are shown over.
 */
public final class GuideManager {
    static Activity activity;
    static WindowContext windowContext;

    public static void init(Activity activity, WindowContext windowContext) {
        GuideManager.activity = activity;
        GuideManager.windowContext = windowContext;
    }

    /**
     * Drops both static references so the activity can be collected after it ends.
     */
    public static void release() {
        activity = null;
        windowContext = null;
    }
}
