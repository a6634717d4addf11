/* Stand-in for the web engine's browser view: a thin layer over android.webkit.WebView. */
package com.uc.webview.browser;

import android.content.Context;

import com.uc.webview.browser.interfaces.BrowserExtension;
import com.uc.webview.export.WebView;

/**
 * The browser's web view: the engine view plus its browser extension and a hit-test result with
 * link, image and text details.
 */
public class BrowserWebView extends WebView {
    private final BrowserWebViewExtension browserExtension;

    public BrowserWebView(Context context) {
        super(context);
        browserExtension = new BrowserWebViewExtension(this);
    }

    /** The browser extension bound to this view (one per view). */
    public BrowserExtension getBrowserExtension() {
        return browserExtension;
    }

    /** Reads the selected text of the page again; getSelection() returns it once it arrives. */
    public void refreshSelection() {
        browserExtension.refreshSelection();
    }

    /** What lies under the last touch, as reported by the view. */
    public HitTestResult getHitTest() {
        android.webkit.WebView.HitTestResult result = getHitTestResult();
        return result == null ? new HitTestResult(0, null) : new HitTestResult(result.getType(), result.getExtra());
    }

    /**
     * Type and details of a hit test. The types are those of android.webkit.WebView.HitTestResult.
     */
    public static class HitTestResult {
        private final int type;
        private final Extension extension;

        public HitTestResult(int type, String extra) {
            this.type = type;
            this.extension = new Extension(type, extra);
        }

        public int getType() {
            return type;
        }

        /** Never null. */
        public Extension getExtension() {
            return extension;
        }

        /**
         * Link, image and text details of the hit, taken from the hit's extra by its type.
         */
        public static class Extension {
            private final int type;
            private final String extra;

            Extension(int type, String extra) {
                this.type = type;
                this.extra = extra;
            }

            /** The link of an anchor (types 1, 7, 8). */
            public String getLinkUrl() {
                return type == 1 || type == 7 || type == 8 ? extra : null;
            }

            /** The source of an image (types 5, 6, 8). */
            public String getImageUrl() {
                return type == 5 || type == 6 || type == 8 ? extra : null;
            }

            public boolean imageIsLoaded() {
                return true;
            }

            public boolean imageIsVisible() {
                return true;
            }

            /** The text of an edit field (type 9). */
            public String getText() {
                return type == 9 ? extra : null;
            }
        }
    }
}
