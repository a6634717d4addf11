/*
 * Keeps one process-wide LRU cache of bitmaps by id, weighed in bytes so the least recently used
 * go once the total passes 8 MB.
 */
package com.alrivik.feature.suggest.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps the latest window thumbnails by id, up to 8 MB.
 */
public final class PictureCache {
    private static final PictureCache instance = new PictureCache();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // E.g. a 100 by 100 ARGB_8888 bitmap weighs 40000 of the 8388608.
            return value.getByteCount();
        }
    };

    public static PictureCache getInstance() {
        return instance;
    }

    public void put(String id, Bitmap bitmap) {
        // LruCache.put throws on a null key or value, so nulls are dropped.
        if (id != null && bitmap != null) {
            cache.put(id, bitmap);
        }
    }
}
