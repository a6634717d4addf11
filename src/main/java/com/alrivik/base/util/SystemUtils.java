package com.alrivik.base.util;

import com.alrivik.packageinfo.AppEnvironment;
import com.alrivik.packageinfo.EnvironmentHolder;

/**
 * Gives the download pages the app environment (file sizes, file actions, download switch).
 */
public final class SystemUtils {
    /**
     * Read once when SystemUtils loads, so a later reassignment of EnvironmentHolder.environment
     * is not seen here.
     */
    public static final AppEnvironment ENVIRONMENT = EnvironmentHolder.environment;
}
