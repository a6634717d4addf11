/*
 * Notification ids from 1001 to 1011. They are kept apart from the message ids, and
 * SystemMessageIds reuses three of them under other names.
 */
package com.alrivik.base.message;

/**
 * Notification ids, sent through AppEnvironment to the controllers that already exist.
 */
public final class AppConfig {
    /**
     * ControllerManager.onLifecycleChanged takes its own states 1 to 4, not these ids.
     */
    public static final int ON_START = 1001;
    public static final int ON_RESUME = 1002;
    public static final int ON_PAUSE = 1003;
    public static final int ON_STOP = 1004;
    public static final int ON_FOREGROUND = 1005;
    public static final int ON_BACKGROUND = 1006;
    public static final int ON_DESTROY = 1007;
    public static final int NETWORK_CHANGED = 1008;
    public static final int WINDOW_CREATED = 1009;
    public static final int WINDOW_CLOSED = 1010;
    public static final int WINDOW_SWITCHED = 1011;

    private AppConfig() {
    }
}
