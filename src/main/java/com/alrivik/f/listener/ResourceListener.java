/*
 * Resource callback: the core's notice before fetching a URL, with its int flag, is received and
 * ignored.
 */
package com.alrivik.f.listener;

import com.uc.webview.browser.interfaces.IWebResourcesListener;

public final class ResourceListener implements IWebResourcesListener {
    @Override // com.uc.webview.browser.interfaces.IWebResourcesListener
    public final void willGetResource(String url, int forceDownload) {
    }
}
