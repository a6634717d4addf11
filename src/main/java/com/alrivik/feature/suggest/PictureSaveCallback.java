/*
 * Passes the outcome of a window's image save to that window's controller, which shows the save
 * toast.
 */
package com.alrivik.feature.suggest;

import android.webkit.ValueCallback;

/**
 * Reports the end of an image save of a window.
 */
final class PictureSaveCallback implements ValueCallback<Boolean> {
    final WebWindow window;
    final String dir;
    final String name;

    PictureSaveCallback(WebWindow window, String dir, String name) {
        this.window = window;
        this.dir = dir;
        this.name = name;
    }

    @Override
    public final void onReceiveValue(Boolean ok) {
        // A null result counts as a failure, so the toast reports success only for an explicit
        // true.
        window.controller.showSaveImageToast(ok != null && ok.booleanValue());
    }
}
