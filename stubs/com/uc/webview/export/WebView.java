/* Stand-in for the web engine's exported WebView: a thin subclass of android.webkit.WebView. */
package com.uc.webview.export;

import android.content.Context;

import com.uc.webview.browser.interfaces.BrowserSettings;
import com.uc.webview.export.extension.UCExtension;

/**
 * The engine's view. It is an {@link android.webkit.WebView}; the engine's global settings are
 * applied to its {@link android.webkit.WebSettings} when it is created.
 */
public class WebView extends android.webkit.WebView {
    private final UCExtension extension = new UCExtension(this);

    public WebView(Context context) {
        super(context);
        BrowserSettings.applyTo(getSettings());
    }

    /** The engine extension bound to this view (one per view). */
    public UCExtension getUCExtension() {
        return extension;
    }
}
