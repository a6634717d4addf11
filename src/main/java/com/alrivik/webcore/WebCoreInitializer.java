package com.alrivik.webcore;

import com.uc.webview.browser.BrowserCore;
import com.ucweb.common.util.AppContext;

/**
 * Loads the web core. The static state tells how far loading got: 1 not loaded yet, 2 loaded,
 * 4 loaded with the notice still to post, 8 failed (statusCode and statusDetail say why).
 */
public final class WebCoreInitializer {
    /**
     * The state is static, so all initializers share it, and the last one constructed resets it.
     */
    public static int state = 1;
    public static int statusCode;
    public static String statusDetail;

    /**
     * May be null; the outcome is then only in the static fields.
     */
    public Callback callback;
    /** The engine version learnt while loading. */
    String version;

    /**
     * Told when the core has loaded, or with the status when it could not.
     */
    public interface Callback {
        void onLoaded();

        void onStatus(int code, String detail);
    }

    WebCoreInitializer(Callback callback) {
        this.callback = callback;
        // Constructing any initializer sets the shared state back to 1.
        state = 1;
    }

    /** Loads the engine, then tells the callback the outcome. */
    public void start() {
        try {
            version = BrowserCore.init(AppContext.getContext());
        } catch (RuntimeException e) {
            state = 8;
            // -1 marks an exception thrown by the core's init; the detail is that exception's
            // toString.
            statusCode = -1;
            statusDetail = String.valueOf(e);
            if (callback != null) {
                callback.onStatus(statusCode, statusDetail);
            }
            return;
        }
        state = 2;
        if (callback != null) {
            callback.onLoaded();
        }
    }
}
