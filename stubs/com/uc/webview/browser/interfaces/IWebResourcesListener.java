/* Stand-in for the web engine's resource listener interface. */
package com.uc.webview.browser.interfaces;

/** Told before the engine fetches a resource. */
public interface IWebResourcesListener {
    void willGetResource(String url, int forceDownload);
}
