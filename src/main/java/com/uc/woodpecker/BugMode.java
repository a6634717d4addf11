package com.uc.woodpecker;

/**
 * The report modes: ISSUE asks for a user name and a report type, POST sends the description and
 * photos, GC adds contact fields and goes through the form upload.
 */
public final class BugMode {
    /**
     * Values of AppConfig.mode; POST is its default.
     */
    public static final int ISSUE = 0;
    public static final int POST = 1;
    public static final int GC = 2;
}
