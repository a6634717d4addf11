package com.alrivik.ui.dialog2;

import android.view.View;

/**
 * Builder interface for adding content and buttons to a dialog.
 */
public interface DialogBuilder {

    /**
     * Adds a view to this dialog.
     * @param view The view to be displayed
     * 
     * @return This builder
     */
    DialogBuilder addView(View view);

    /**
     * Adds a button.
     * 
     * @param text The text to be displayed
     * @param id The identifier of the button
     * @return This builder
     */
    DialogBuilder addButton(CharSequence text, int id);

    /**
     * Adds the positive ("Yes") and negative ("No") button.
     * 
     * @return This builder
     */
    DialogBuilder addDefaultButtons();

    /**
     * Adds a spacer for pushing items.
     * 
     * @return This builder
     */
    DialogBuilder addSpacer();

}
