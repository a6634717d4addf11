/*
 * Runnable that asks the input method service to hide the soft keyboard for the dialog window's
 * token, passing no flags.
 */
package com.alrivik.ui.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTask implements Runnable {
    final BaseDialog dialog;

    HideKeyboardTask(BaseDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        ((InputMethodManager) dialog.context
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
    }
}
