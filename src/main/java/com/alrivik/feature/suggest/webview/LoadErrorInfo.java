package com.alrivik.feature.suggest.webview;

/**
 * The url and error code of the last failed page load of a window.
 */
public final class LoadErrorInfo {
    public String url;
    /**
     * Both fields are overwritten by each main-frame error.
     */
    public int errorCode;
}
