/* Stand-in for the maker's application-context holder: keeps the Application given at start-up. */
package com.ucweb.common.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * The one holder of the application context ({@link ContextHolder} reads through it).
 */
public final class AppContext {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getApplication() {
        return application;
    }

    public static Resources getResources() {
        return application.getResources();
    }
}
