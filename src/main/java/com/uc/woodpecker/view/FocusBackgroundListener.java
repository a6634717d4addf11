/*
 * Swaps a LabeledEditField row's background between the focused and normal drawables as its inner
 * EditText gains or loses focus, then invalidates the row so it redraws.
 */
package com.uc.woodpecker.view;

import android.view.View;

import com.uc.woodpecker.DrawableIds;

final class FocusBackgroundListener implements View.OnFocusChangeListener {
    final LabeledEditField owner;

    FocusBackgroundListener(LabeledEditField labeledEditField) {
        owner = labeledEditField;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The owner row gets the background, not the EditText passed in as view.
            this.owner.setBackgroundDrawable(this.owner.getResources().getDrawable(DrawableIds.EDIT_FOCUSED_BACKGROUND));
        } else {
            this.owner.setBackgroundDrawable(this.owner.getResources().getDrawable(DrawableIds.EDIT_BACKGROUND));
        }
        this.owner.invalidate();
    }
}
