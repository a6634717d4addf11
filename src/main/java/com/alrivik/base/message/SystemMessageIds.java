package com.alrivik.base.message;

/**
 * Notification ids under the names the web controller uses; those written = AppConfig.X are the
 * same notification.
 */
public final class SystemMessageIds {
    /** Sent on every resume, after ON_RESUME. */
    public static final int REFRESH_ALL = AppConfig.ON_FOREGROUND;
    /** Sent from onDestroy with Boolean true as obj. */
    public static final int HOME_SHOWN = AppConfig.ON_DESTROY;
    /**
     * 1010 is the same notification as AppConfig.WINDOW_CLOSED.
     */
    public static final int WINDOW_REMOVED = AppConfig.WINDOW_CLOSED;
    /**
     * Own numbers continue after AppConfig's 1001 to 1011.
     */
    public static final int PAGE_RECORD_UPDATED = 1012;
    public static final int WINDOW_THUMBNAIL = 1013;

    private SystemMessageIds() {
    }
}
