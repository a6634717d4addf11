/*
 * Holds one process-wide ClipboardHelper, created at class load and returned by every getHelper
 * call.
 */
package com.alrivik.services.clipboard;

public final class ClipboardService {
    private static final ClipboardHelper helper = new ClipboardHelper();

    public static ClipboardHelper getHelper() {
        return helper;
    }
}
