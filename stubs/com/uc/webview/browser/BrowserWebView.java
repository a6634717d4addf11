/* Stand-in for the web engine's browser view: a thin layer over android.webkit.WebView. */
package com.uc.webview.browser;

import static android.webkit.WebView.HitTestResult.ANCHOR_TYPE;
import static android.webkit.WebView.HitTestResult.EDIT_TEXT_TYPE;
import static android.webkit.WebView.HitTestResult.IMAGE_ANCHOR_TYPE;
import static android.webkit.WebView.HitTestResult.IMAGE_TYPE;
import static android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE;
import static android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
import static android.webkit.WebView.HitTestResult.UNKNOWN_TYPE;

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
        return result == null ? new HitTestResult(UNKNOWN_TYPE, null) : new HitTestResult(result.getType(), result.getExtra());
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

            /** The link of an anchor. */
            public String getLinkUrl() {
                return type == ANCHOR_TYPE || type == SRC_ANCHOR_TYPE || type == SRC_IMAGE_ANCHOR_TYPE ? extra : null;
            }

            /** The source of an image. */
            public String getImageUrl() {
                return type == IMAGE_TYPE || type == IMAGE_ANCHOR_TYPE || type == SRC_IMAGE_ANCHOR_TYPE ? extra : null;
            }

            public boolean imageIsLoaded() {
                return true;
            }

            public boolean imageIsVisible() {
                return true;
            }

            /** The text of an edit field. */
            public String getText() {
                return type == EDIT_TEXT_TYPE ? extra : null;
            }
        }
    }
}
