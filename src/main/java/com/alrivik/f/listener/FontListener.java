/*
 * Font callback whose unsupported-language notice from the core is received and ignored.
 */
package com.alrivik.f.listener;

import com.uc.webview.browser.interfaces.IFontListener;

public final class FontListener implements IFontListener {
    @Override // com.uc.webview.browser.interfaces.IFontListener
    public final void receiveUnsupportLanguage(String info) {
    }
}
