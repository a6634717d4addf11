package com.alrivik.feature.suggest;

import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;
import com.alrivik.ui.dialog.BaseDialog;
import com.alrivik.ui.dialog.DialogClickInterceptor;

/**
 * Answers an SSL error from the dialog's buttons: the default button goes on loading, the other
 * one cancels the load.
 */
final class SslCallback implements DialogClickInterceptor {
    final DialogHelper dialogs;
    final SslErrorHandler handler;
    final WebView view;
    final WebPageView panel;

    SslCallback(DialogHelper dialogs, SslErrorHandler handler, WebView view, WebPageView panel) {
        this.dialogs = dialogs;
        this.handler = handler;
        this.view = view;
        this.panel = panel;
        // Registered at once, so a dialog closed without any button (DismissListener) cancels this
        // error.
        dialogs.pendingSslHandler = handler;
    }

    @Override
    public final boolean interceptButtonClick(BaseDialog dialog, int buttonId) {
        // Any other button leaves the handler pending, and the dismiss that follows cancels it.
        if (buttonId == BaseDialog.positiveButtonId) {
            // Cleared before answering, so the dismiss that follows does not cancel a handler that
            // was told to proceed.
            dialogs.pendingSslHandler = null;
            handler.proceed();
        } else if (buttonId == BaseDialog.negativeButtonId) {
            dialogs.pendingSslHandler = null;
            handler.cancel();
        }
        // The dialog closes itself afterwards.
        return false;
    }
}
