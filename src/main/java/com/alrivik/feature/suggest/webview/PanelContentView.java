/*
 * Stacks a full-size web view with a 3dp-high horizontal progress bar pinned to the top of the
 * frame. The bar starts hidden; setProgress shows it while a load is under 100 and hides it at 100
 * or more. The web view's browser extension is read once at construction and kept beside it.
 */
package com.alrivik.feature.suggest.webview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.uc.webview.browser.interfaces.BrowserExtension;
import com.alrivik.feature.suggest.WebPageView;

/**
 * The page area of a web window: the web view with a thin load progress bar on top.
 */
public final class PanelContentView extends FrameLayout implements WebPageView {
    public ContentWebView webView;
    public BrowserExtension extension;
    private final ProgressBar progressBar;

    public PanelContentView(Context context) {
        super(context);
        webView = new ContentWebView(context);
        extension = webView.getBrowserExtension();
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 matches the completion check in setProgress.
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        // The bar's height scales with screen density: at density 2.0 it is 3 * 2.0 = 6 pixels.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), Gravity.TOP));
    }

    /**
     * How far the page is scrolled down, in pixels.
     */
    public int getScrollOffset() {
        return webView.getScrollY();
    }

    @Override
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // For example, 42 shows the bar filled to 42%, while 100 hides it, and so does any larger
        // value.
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadData(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
