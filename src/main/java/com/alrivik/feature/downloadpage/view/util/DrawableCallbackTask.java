/*
 * Runnable that reports a key's current cache entry, together with the caller's extra object, to a
 * DrawableCallback.
 */
package com.alrivik.feature.downloadpage.view.util;

public final class DrawableCallbackTask implements Runnable {
    final DrawableCache cache;
    final DrawableCallback callback;
    final Object extra;
    final String key;

    public DrawableCallbackTask(DrawableCache drawableCache, DrawableCallback drawableCallback, String key, Object extra) {
        this.cache = drawableCache;
        this.callback = drawableCallback;
        this.key = key;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // The cache is read when the task runs, not when it is built, so the callback gets null if
        // nothing was stored by then.
        this.callback.onDrawableLoaded(this.key, this.cache.get(this.key), this.extra);
    }
}
