/*
 * Builds the single VersionInfo eagerly when the class loads and returns it.
 */
package com.alrivik.util.version.info;

public final class VersionInfoHolder {
    private static VersionInfo instance = new VersionInfo((byte) 0);
    public static VersionInfo getInstance() {
        return instance;
    }
}
