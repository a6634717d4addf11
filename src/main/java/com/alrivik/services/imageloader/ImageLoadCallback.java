package com.alrivik.services.imageloader;

import android.graphics.Bitmap;

/**
 * Receives a loaded image on the main thread; bitmap is null when none could be had.
 */
public interface ImageLoadCallback {
    /**
     * tag comes back exactly as it was passed to loadImage.
     */
    void onImageLoaded(String url, Bitmap bitmap, Object tag);
}
