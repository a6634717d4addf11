/*
 * Attaches to one window's web view as page client and download listener and turns page events
 * into controller calls and messages. Url overrides and main-frame errors share one error record
 * owned by this listener, and offered downloads become a NEW_DOWNLOAD_TASK message.
 */
package com.alrivik.feature.suggest.webview;

import android.net.http.SslError;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.feature.downloadpage.data.DownloadInfo;
import com.alrivik.feature.suggest.WebController;
import com.alrivik.feature.suggest.WebWindow;

/**
 * Page-load events of a window's web view: url overrides, load and SSL errors, the finished page
 * record, and downloads the page offers.
 */
public final class PageListener extends WebViewClient implements DownloadListener {
    final WebController controller;
    final WebWindow window;
    /**
     * The window's one error record, handed to every url override.
     */
    final LoadErrorInfo errorInfo = new LoadErrorInfo();

    public PageListener(WebController controller, WebWindow window) {
        this.controller = controller;
        this.window = window;
        window.contentView.webView.setWebViewClient(this);
        window.contentView.webView.setDownloadListener(this);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
        // True from the controller stops the view from loading the url itself; false lets it load.
        return controller.shouldOverrideUrlLoading((WebView) view, request.getUrl().toString(), errorInfo);
    }

    @Override
    public final void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors of subresources such as images are ignored, so one broken asset does not count as
        // a failed page.
        if (request.isForMainFrame()) {
            // The record is overwritten in place, so anyone who kept it sees later errors too.
            errorInfo.url = request.getUrl().toString();
            errorInfo.errorCode = error.getErrorCode();
            controller.onLoadError(window.contentView, errorInfo);
        }
    }

    @Override
    public final void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
        // A new wrapper is made for each error; the load waits until proceed or cancel is called
        // on it.
        controller.onReceivedSslError((WebView) view, new SslErrorHandler(handler), error, window.contentView);
    }

    @Override
    public final void onPageFinished(android.webkit.WebView view, String url) {
        String title = view.getTitle();
        // Same title hash format as ChromeListener, so both report the record alike; a null title
        // sends "0".
        controller.onPageRecordUpdated(window, url, title, String.valueOf(title == null ? 0 : title.hashCode()));
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.contentDisposition = contentDisposition;
        info.mimeType = mimeType;
        info.fileSize = contentLength;
        // The referrer is the page the view shows when the download starts.
        info.refUrl = window.contentView.webView.getUrl();
        MessageDispatcher.getInstance().sendMessage(MessageIds.NEW_DOWNLOAD_TASK, info);
    }
}
