/*
 * Plain holder pairing a browser web view with its settings and a map of named boolean values.
 */
package com.alrivik.f.websetting;

import com.uc.webview.browser.BrowserWebView;
import com.uc.webview.browser.interfaces.BrowserSettings;

import java.util.HashMap;

public final class WebCoreHolder {
    public BrowserWebView webView;
    public BrowserSettings settings;
    public HashMap<String, Boolean> boolValues;
}
