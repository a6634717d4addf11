package com.alrivik.main;

import android.os.Handler;
import android.os.Looper;

import com.alrivik.init.ListenerRegistry;

/**
 * Fires the start-up listeners once, after the browser activity is up.
 */
public class StartupInitializer {
    private static final StartupInitializer INSTANCE = new StartupInitializer();

    public static StartupInitializer getInstance() {
        return INSTANCE;
    }

    /** Posts one registry fire to the main looper, so it runs after the activity's onCreate. */
    public void start() {
        // Each call posts one more fire. Listeners that unregistered in an earlier fire are not
        // run again.
        new Handler(Looper.getMainLooper()).post(() -> ListenerRegistry.getInstance().notifyInit());
    }
}
