/*
 * Publishes EnvironmentImpl.INSTANCE through a reassignable public static AppEnvironment field.
 */
package com.alrivik.packageinfo;

public final class EnvironmentHolder {
    /**
     * Environment Holder
     */
    public static AppEnvironment environment = EnvironmentImpl.INSTANCE;

}
