/*
 * Holds one DrawableCache, created when the class loads and returned to every caller of getCache.
 */
package com.alrivik.feature.downloadpage.view.util;

public final class DrawableCacheHolder {
    private static final DrawableCache cache = new DrawableCache((byte) 0);

    public static DrawableCache getCache() {
        return cache;
    }
}
