/* Stand-in for the web engine's SSL error handler: wraps android.webkit.SslErrorHandler. */
package com.uc.webview.export;

/**
 * The answer to one SSL error: go on loading or cancel the load.
 */
public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void proceed() {
        handler.proceed();
    }

    public void cancel() {
        handler.cancel();
    }
}
