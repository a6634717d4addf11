package com.alrivik.main;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Tracks the live browser activity: BrowserActivity sets it, MainActivity reads it to resume
 * instead of starting a new one.
 */
public final class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    /**
     * Weak so a finished activity can be collected; null or a cleared reference means no live
     * activity.
     */
    public WeakReference<Activity> activityRef;

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }
}
