package com.alrivik.app;

/**
 * Process-wide start-up state.
 */
public final class AppState {
    /** Set once the launcher activity has run. */
    public static boolean started;
    /** The application's private data directory. */
    public static String dataDir;
}
