/*
 * Runnable that loads an APK icon for its key through the shared environment and stores it in the
 * given DrawableCache, so later reads of that key find it.
 */
package com.alrivik.feature.downloadpage.view.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alrivik.packageinfo.EnvironmentHolder;

public final class CacheStoreTask implements Runnable {
    final String key;
    final DrawableCache cache;

    public CacheStoreTask(DrawableCache drawableCache, String key) {
        this.cache = drawableCache;
        this.key = key;
    }

    @Override
    public final void run() {
        Drawable drawable = EnvironmentHolder.environment.loadApkIcon(this.key);
        // ConcurrentHashMap rejects null keys and values, so a failed load or an empty key leaves
        // the cache unchanged.
        if (drawable != null) {
            DrawableCache drawableCache = this.cache;
            String key = this.key;
            if (!TextUtils.isEmpty(key)) {
                drawableCache.cache.put(key, drawable);
            }
        }
    }
}
