package com.alrivik.config;

import android.content.Context;

import com.ucweb.common.util.AppContext;

/**
 * Named on/off flags kept in SharedPreferences; a flag that was never set is off.
 */
public final class FeatureFlags {
    private static final String PREFS = "feature_flags";

    public static boolean isEnabled(String name) {
        // Preferences are read on every call and nothing is cached here. A flag that is absent
        // reads as false.
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(name, false);
    }
}
