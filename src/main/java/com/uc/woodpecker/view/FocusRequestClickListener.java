/*
 * Moves focus to a LabeledEditField's EditText when the row itself is clicked, which in turn
 * brings up the focused background.
 */
package com.uc.woodpecker.view;

import android.view.View;

final class FocusRequestClickListener implements View.OnClickListener {
    final LabeledEditField owner;

    FocusRequestClickListener(LabeledEditField labeledEditField) {
        owner = labeledEditField;
    }

    @Override
    public final void onClick(View view) {
        this.owner.inputField.requestFocus();
    }
}
