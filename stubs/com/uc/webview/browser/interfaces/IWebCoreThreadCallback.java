/* Stand-in for the web engine's core-thread callback interface. */
package com.uc.webview.browser.interfaces;

/** Told once the engine's thread exists. */
public interface IWebCoreThreadCallback {
    void onWebCoreThreadCreated();
}
