/* Stand-in for the web engine's font listener interface (notices of page languages it has no font for). */
package com.uc.webview.browser.interfaces;

/** Told when a page uses a language the engine has no font for. */
public interface IFontListener {
    void receiveUnsupportLanguage(String info);
}
