package com.alrivik.feature.suggest;

import android.content.Context;

import com.uc.webview.export.SslErrorHandler;

/**
 * The context the web controller's dialogs are shown in, and the SSL error still waiting for the
 * user's answer.
 */
public final class DialogHelper {
    public final Context context;
    final WebController controller;
    /**
     * Set while an SSL dialog is open and not yet answered.
     */
    SslErrorHandler pendingSslHandler;

    /**
     * pendingSslHandler starts null and is only set once an SslCallback is built for this helper.
     */
    public DialogHelper(Context context, WebController controller) {
        this.context = context;
        this.controller = controller;
    }
}
