/* Stand-in for the maker's second context holder: a thin alias that reads and writes AppContext. */
package com.ucweb.common.util;

import android.app.Application;
import android.content.Context;

/**
 * Same holder as {@link AppContext} under another name; it stores nothing of its own.
 */
public final class ContextHolder {
    public static void init(Application app) {
        AppContext.init(app);
    }

    public static Context get() {
        return AppContext.getContext();
    }

    public static Context getContext() {
        return AppContext.getContext();
    }
}
