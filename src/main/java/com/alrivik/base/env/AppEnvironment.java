package com.alrivik.base.env;

import com.alrivik.base.config.ConfigInitializer;
import com.ucweb.common.util.AppContext;

/**
 * Makes sure AppConfig holds the screen values before they are read.
 */
public final class AppEnvironment {
    /**
     * After the first successful call, ConfigInitializer returns at once.
     */
    public static void ensureInitialized() {
        ConfigInitializer.init(AppContext.getContext());
    }
}
