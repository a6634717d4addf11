/* Stand-in for the web engine's browser extension interface: page-level actions of one view. */
package com.uc.webview.browser.interfaces;

import android.webkit.ValueCallback;

/**
 * Page-level actions of one view: cookies, focused link, picture saving, paste and selection.
 */
public interface BrowserExtension {
    void saveSessionCookie();

    void savePageToDiskCache();

    String getFocusedNodeLinkUrl();

    String getFocusedNodeAnchorText();

    void savePagePicture(String dir, String name, String url, ValueCallback<Boolean> callback);

    void paste(String text);

    String getSelection();

    void selectionDone();

    void selectAll();
}
