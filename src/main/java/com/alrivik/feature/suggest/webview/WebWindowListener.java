package com.alrivik.feature.suggest.webview;

import android.graphics.Bitmap;

import com.alrivik.ui.window.stack.BaseLayout;

/**
 * Told about a web window's removal, page record and thumbnail.
 */
public interface WebWindowListener {
    void notifyWindowRemoved(BaseLayout window);

    void onPageRecordUpdated(BaseLayout window, String url, String title, String titleHash);

    void onWindowThumbnail(BaseLayout window, String id, Bitmap thumbnail);
}
