/*
 * Confirm handler for a TextInputDialog: with a text callback set, it passes the input view's
 * current text to it and then dismisses the dialog; without one, the click does nothing and the
 * dialog stays open.
 */
package com.alrivik.ui.widget.dialog;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    final TextInputDialog dialog;

    ConfirmClickListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.textCallback != null) {
            String text = this.dialog.inputView.getText().toString();
            this.dialog.textCallback.onTextConfirmed(text);
            this.dialog.dismiss();
        }

    }
}
