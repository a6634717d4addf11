/*
 * Click handler that only dismisses its TextInputDialog; unlike ConfirmClickListener, it reads no
 * text and calls no callback.
 */
package com.alrivik.ui.widget.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final TextInputDialog dialog;

    DismissClickListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
