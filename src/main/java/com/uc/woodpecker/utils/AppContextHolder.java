package com.uc.woodpecker.utils;

import android.content.Context;

/**
 * The context the module works in, kept as given: the feedback screen hands itself in, and its
 * result dialogs are built on it.
 */
public final class AppContextHolder {
    public static Context context;

    public static void init(Context context) {
        // The last call wins, and the context passed in stays referenced until it is replaced.
        AppContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
