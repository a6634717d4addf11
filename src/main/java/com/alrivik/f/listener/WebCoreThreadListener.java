/*
 * Core-thread callback: the notice that the web core thread was created is received and ignored.
 */
package com.alrivik.f.listener;

import com.uc.webview.browser.interfaces.IWebCoreThreadCallback;

public final class WebCoreThreadListener implements IWebCoreThreadCallback {
    @Override // com.uc.webview.browser.interfaces.IWebCoreThreadCallback
    public final void onWebCoreThreadCreated() {
    }
}
