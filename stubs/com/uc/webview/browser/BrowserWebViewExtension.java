/* Stand-in for the web engine's browser extension: page actions done through android.webkit. */
package com.uc.webview.browser;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.uc.webview.browser.interfaces.BrowserExtension;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The browser extension of one view. Page actions run as JavaScript in the page; the selected text
 * is the last value the page reported.
 */
final class BrowserWebViewExtension implements BrowserExtension {
    private final BrowserWebView view;
    private String selection = "";

    BrowserWebViewExtension(BrowserWebView view) {
        this.view = view;
    }

    @Override
    public void saveSessionCookie() {
        CookieManager.getInstance().flush();
    }

    @Override
    public void savePageToDiskCache() {
    }

    @Override
    public String getFocusedNodeLinkUrl() {
        return view.getHitTest().getExtension().getLinkUrl();
    }

    @Override
    public String getFocusedNodeAnchorText() {
        return null;
    }

    /**
     * Copies the bytes of url to dir/name off the main thread, then reports success on the main
     * thread.
     */
    @Override
    public void savePagePicture(final String dir, final String name, final String url, final ValueCallback<Boolean> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    File folder = new File(dir);
                    folder.mkdirs();
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(new File(folder, name));
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean result = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onReceiveValue(result);
                        }
                    }
                });
            }
        }, "save_picture").start();
    }

    @Override
    public void paste(String text) {
        view.evaluateJavascript("document.execCommand('insertText',false," + JSONObject.quote(text) + ")", null);
    }

    @Override
    public String getSelection() {
        return selection;
    }

    @Override
    public void selectionDone() {
        view.evaluateJavascript("window.getSelection().removeAllRanges()", null);
        selection = "";
    }

    @Override
    public void selectAll() {
        view.evaluateJavascript("document.execCommand('selectAll')", null);
    }

    void refreshSelection() {
        view.evaluateJavascript("window.getSelection().toString()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The value arrives as a JSON string literal.
                try {
                    selection = value == null || "null".equals(value) ? "" : new org.json.JSONArray("[" + value + "]").getString(0);
                } catch (Exception e) {
                    selection = "";
                }
            }
        });
    }
}
