/*
 * Routes one window's chrome events to its controller; the constructor attaches the listener to
 * the window's web view. Full-screen views switch landscape, geolocation prompts leave as a
 * message, and a page's new-window request is served by a window the controller opens.
 */
package com.alrivik.feature.suggest.webview;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;

import com.uc.webview.export.GeolocationPermissions;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.feature.suggest.WebController;
import com.alrivik.feature.suggest.WebWindow;

/**
 * Browser-side events of a window's web view: progress, title, geolocation prompts, full-screen
 * views and windows the page opens.
 */
public final class ChromeListener extends WebChromeClient {
    final WebController controller;
    final WebWindow window;

    public ChromeListener(WebController controller, WebWindow window) {
        this.controller = controller;
        this.window = window;
        window.contentView.webView.setWebChromeClient(this);
    }

    @Override
    public final void onProgressChanged(android.webkit.WebView view, int newProgress) {
        controller.setProgress(window.contentView, newProgress);
    }

    @Override
    public final void onReceivedTitle(android.webkit.WebView view, String title) {
        // The title hash goes as a decimal string; a null title sends "0", and e.g. the title "a"
        // sends "97".
        controller.onPageRecordUpdated(window, view.getUrl(), title, String.valueOf(title == null ? 0 : title.hashCode()));
    }

    /**
     * Asks the user through LOCATION_REQUEST; obj is {origin, GeolocationPermissions.Callback}.
     */
    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, final android.webkit.GeolocationPermissions.Callback callback) {
        // Wraps the platform callback in the engine library's type that the message carries; the
        // answer is forwarded unchanged.
        GeolocationPermissions.Callback answer = new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String requestOrigin, boolean allow, boolean retain) {
                callback.invoke(requestOrigin, allow, retain);
            }
        };
        // Nothing is answered here; the prompt stays pending until the message's handler invokes
        // the callback.
        MessageDispatcher.getInstance().sendMessage(MessageDef.LOCATION_REQUEST, new Object[] { origin, answer });
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        // Entering full screen turns the controller to landscape; onHideCustomView turns it back.
        controller.setLandscape(true);
    }

    @Override
    public final void onHideCustomView() {
        controller.setLandscape(false);
    }

    @Override
    public final boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebWindow newWindow = controller.openNewWindow();
        // The engine loads the page into the new window's view, so the window shows its page.
        newWindow.setHomeState(false);
        // The engine sends a WebViewTransport in the message; setting the new window's view on it
        // and sending the message makes the engine load the popup there.
        android.webkit.WebView.WebViewTransport transport = (android.webkit.WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWindow.contentView.webView);
        resultMsg.sendToTarget();
        return true;
    }
}
