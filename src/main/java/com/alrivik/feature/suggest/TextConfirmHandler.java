/*
 * Handles text the user confirmed in the web text dialog: it goes to the clipboard helper as
 * pending text, then a short toast shows the copy tip.
 */
package com.alrivik.feature.suggest;

import android.widget.Toast;

import com.browser.pro.R;
import com.alrivik.services.clipboard.ClipboardService;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.toast.ToastManager;
import com.alrivik.ui.widget.dialog.TextCallback;

/**
 * Copies the text the user confirmed in the web text dialog.
 */
final class TextConfirmHandler implements TextCallback {
    final DialogHelper dialogs;

    TextConfirmHandler(DialogHelper dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void onTextConfirmed(String text) {
        // The text is passed on as given, null or empty included.
        ClipboardService.getHelper().setPendingText(text);
        ToastManager.getInstance().showText(ThemeResources.getString(R.string.free_copy_tip), Toast.LENGTH_SHORT);
    }
}
