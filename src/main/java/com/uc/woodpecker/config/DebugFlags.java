/*
 * Two static switches, both off by default and writable at runtime.
 */
package com.uc.woodpecker.config;

public final class DebugFlags {
    public static boolean debugEnabled = false;
    public static boolean verboseEnabled = false;

}
