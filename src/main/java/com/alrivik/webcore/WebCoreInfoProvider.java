package com.alrivik.webcore;

/**
 * Always returns the one WebCoreInfo.
 */
public final class WebCoreInfoProvider {
    private static final WebCoreInfo info = new WebCoreInfo();

    public static WebCoreInfo get() {
        // Every caller shares this one instance, created with the class and never null.
        return info;
    }
}
