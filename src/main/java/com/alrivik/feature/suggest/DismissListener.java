package com.alrivik.feature.suggest;

import android.content.DialogInterface;

/**
 * Cancels the SSL error's load when its dialog closes without an answer.
 */
final class DismissListener implements DialogInterface.OnDismissListener {
    final DialogHelper dialogs;

    DismissListener(DialogHelper dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // This is null once a button has answered, so an answered error is never cancelled a
        // second time.
        if (dialogs.pendingSslHandler != null) {
            dialogs.pendingSslHandler.cancel();
            // Cleared so that a later dismiss does nothing.
            dialogs.pendingSslHandler = null;
        }
    }
}
