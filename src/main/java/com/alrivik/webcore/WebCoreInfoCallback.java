package com.alrivik.webcore;

import android.webkit.ValueCallback;

/**
 * Hands the core version to a loader once it is known.
 */
public final class WebCoreInfoCallback implements ValueCallback<String> {
    private final WebCoreLoader loader;

    public WebCoreInfoCallback(WebCoreLoader loader) {
        this.loader = loader;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String version) {
        // This only stores the value; a later call overwrites it, and null is stored as is.
        loader.coreVersion = version;
    }
}
