package com.alrivik.config;

/**
 * Default arguments of the window-creation message (arg1 and arg2 of MSG_CREATE_WINDOW).
 */
public final class AppConstants {
    /** No explicit window id: the new window goes after the existing ones. */
    public static final int DEFAULT_ID = -1;
    /** Open type: the new window comes to the foreground. */
    public static final int DEFAULT_TYPE = 0;
}
