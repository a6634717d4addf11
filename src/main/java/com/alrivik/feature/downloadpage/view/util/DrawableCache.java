/*
 * Map from key to Drawable held in a ConcurrentHashMap, filled by CacheStoreTask and read through
 * get.
 */
package com.alrivik.feature.downloadpage.view.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class DrawableCache implements DrawableReader {
    ConcurrentHashMap<String, Drawable> cache;

    private DrawableCache() {
        this.cache = new ConcurrentHashMap<>();
    }

    DrawableCache(byte b) {
        this();
    }

    public final Drawable get(String key) {
        // Null or empty keys return null before reaching ConcurrentHashMap, which throws on a null
        // key.
        if (!TextUtils.isEmpty(key)) {
            return this.cache.get(key);
        }
        return null;
    }
}
