/*
 * Shared bookmark values: mutable total-count and last-sync-time statics, a two-character MARKER
 * string, and SEPARATOR taken from File.separator.
 */
package com.alrivik.feature.bookmark.model;

import java.io.File;

public final class BookmarkConstants {
    public static long totalCount;
    public static long lastSyncTime;
    public static final String MARKER;
    public static final String SEPARATOR;

    static {
        MARKER = "\u007f\u007f";
        SEPARATOR = File.separator;
    }
}
