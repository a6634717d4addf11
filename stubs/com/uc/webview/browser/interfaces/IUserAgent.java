/* Stand-in for the web engine's user-agent interface. */
package com.uc.webview.browser.interfaces;

/** Sets one user-agent field of the engine. */
public interface IUserAgent {
    void setUserAgent(String key, String value);
}
