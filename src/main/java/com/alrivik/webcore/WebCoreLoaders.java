package com.alrivik.webcore;

/**
 * Always returns the one WebCoreLoader.
 */
public final class WebCoreLoaders {
    private static final WebCoreLoader loader = new WebCoreLoader();

    public static WebCoreLoader get() {
        // Every call returns the same instance.
        return loader;
    }
}
