/*
 * Runnable that calls TextInputDialog.hideKeyboard with its stored context when run.
 */
package com.alrivik.ui.widget.dialog;

import android.content.Context;

final class HideKeyboardRunnable implements Runnable {
    final TextInputDialog dialog;
    final Context context;

    HideKeyboardRunnable(TextInputDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void run() {
        TextInputDialog.hideKeyboard(context);
    }
}
