/*
 * Every call to get returns the same PluginHandler, created when the class loads.
 */
package com.alrivik.feature.plugin;

/**
 * Holds the one PluginHandler.
 */
public final class PluginHandlers {
    private static final PluginHandler INSTANCE = new PluginHandler();

    public static PluginHandler get() {
        return INSTANCE;
    }
}
