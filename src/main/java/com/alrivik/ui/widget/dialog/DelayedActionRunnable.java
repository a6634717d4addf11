package com.alrivik.ui.widget.dialog;

import android.content.Context;

/**
 * Holds the dialog, but run() uses only the context.
 */
final class DelayedActionRunnable implements Runnable {
    final TextInputDialog dialog;
    final Context context;

    DelayedActionRunnable(TextInputDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void run() {
        TextInputDialog.dismissAfterDelay(context);
    }
}
