package com.alrivik.feature.suggest.webview;

import android.content.Context;
import android.view.ActionMode;

import com.uc.webview.browser.BrowserWebView;

/**
 * The web view of a window's page area.
 */
public final class ContentWebView extends BrowserWebView {

    public ContentWebView(Context context) {
        super(context);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // A text selection is starting: read the selected text for the selection actions.
        refreshSelection();
        return super.startActionMode(callback, type);
    }
}
