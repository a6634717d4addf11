/*
 * Declares the calls that web views and window parts make into the controller: state saving,
 * progress, search bar layout, context menus and text selection, video views and landscape, url
 * overrides, load and SSL errors, and new windows.
 */
package com.alrivik.feature.suggest;

import android.graphics.Point;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Bundle;

import com.uc.media.interfaces.IVideoView;
import com.uc.media.interfaces.VideoViewParams;
import com.uc.webview.browser.BrowserWebView.HitTestResult;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCClient;
import com.alrivik.feature.suggest.searchbar.SearchBarView;
import com.alrivik.feature.suggest.webview.LoadErrorInfo;
import com.alrivik.ui.contextmenu.ContextMenuAdapter;
import com.ui.edittext.MenuItemData;

/**
 * What the web views and the window's parts ask of the web controller.
 */
public interface WebCallbacks {
    DialogHelper getDialogHelper();

    void saveState(Bundle state);

    void setProgress(WebPageView webview, int progress);

    SearchBarView getSearchBar();

    void updateSearchBarLayout(Point offsets, Point scrollOffsets, Rect contentInsets, Rect visibleInsets);

    void postStringPair(String key, String value);

    void postStringTriple(String first, String second, String third);

    void onMoveCursorResult(UCClient.MoveCursorToTextInputResult result);

    void showDialog(String data);

    /**
     * ContextListener passes a cleared adapter; leaving it empty lets the long press fall through
     * to the web view.
     */
    void onCreateContextMenu(HitTestResult result, ContextMenuAdapter menu);

    void showSaveImageToast(boolean result);

    void onContextMenuItemClick(MenuItemData item, Object data);

    void onTextSelectionAction(int id);

    IVideoView createVideoView(VideoViewParams params);

    void setLandscape(boolean landscape);

    /**
     * PageListener passes its window's shared error record; true keeps the web view from loading
     * the url itself.
     */
    boolean shouldOverrideUrlLoading(WebView view, String url, LoadErrorInfo error);

    /**
     * PageListener calls this for main-frame failures, with the record already holding that
     * failure's url and code.
     */
    void onLoadError(WebPageView panel, LoadErrorInfo error);

    /**
     * The handler wraps the platform one, and the load stays paused until proceed or cancel is
     * called on it.
     */
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error, WebPageView panel);

    /**
     * ChromeListener puts a page-opened view into the returned window's content view, so the
     * result must not be null.
     */
    WebWindow openNewWindow();
}
