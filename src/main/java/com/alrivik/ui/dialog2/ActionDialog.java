/*
 * Each addButtonRow call appends a horizontal row to BaseDialog's vertical buttonBar and makes it
 * the target of later addButton, addView and addSpacer calls, so one row must be added before any
 * of those. The window sits at the bottom and closes on back or an outside touch. Buttons carry
 * the shared positive and negative ids, which the getters look up.
 */
package com.alrivik.ui.dialog2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Dialog anchored to the bottom of the screen whose content is added in rows.
 */
public class ActionDialog extends BaseDialog {

    public ActionDialog(Context context) {
        super(context);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public final DialogBuilder addDefaultButtons() {
        // Negative button on the left, positive on the right, with a spacer taking the space
        // between them.
        addButton(noText, negativeId)
            .addSpacer()
            .addButton(yesText, positiveId);
        return this;
    }

    /**
     * The row most recently added; addButton, addView and addSpacer write into it.
     */
    public LinearLayout buttonRow;
    
    public final DialogBuilder addButtonRow() {
        buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.CENTER_VERTICAL);
        buttonBar.addView(buttonRow, itemParams);
        return this;
    }

    @Override
    public final DialogBuilder addButton(CharSequence text, int id) {
        DialogButton button = new DialogButton(this, context);
        button.setId(id);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        button.setOnClickListener(this);
        // Registering the button lets refreshThemes restyle it each time the dialog is shown.
        themeables.add(button);
        button.setMinimumHeight(buttonHeight);
        button.setPadding(buttonPaddingLeft, 0, buttonPaddingLeft, 0);
        buttonRow.addView(button, buttonParams);
        return this;
    }

    @Override
    public final DialogBuilder addView(View view) {
    	return addViewWithParams(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
    
    private DialogBuilder addViewWithParams(View view, LinearLayout.LayoutParams params) {
        buttonRow.addView(view, params);
        return this;
    }

    @Override
    public final DialogBuilder addSpacer() {
        // A weighted 0 by 0 view takes all leftover width in the row, pushing the views beside it
        // apart.
        addViewWithParams(new View(context), weightParams);
        return this;
    }

    /**
     * Gets the positive action button.
     * 
     * @return The button. If it doesn't exist null is returned
     */
    public final DialogButton getPositiveButton() {
        View view = findViewById(positiveId);
        return ((view != null) && (view instanceof DialogButton)) ? (DialogButton) view : null;
    }

    /**
     * Gets the negative action button.
     * 
     * @return The button. If it doesn't exist null is returned
     */
    public final DialogButton getNegativeButton() {
        View view = findViewById(negativeId);
        return ((view != null) && (view instanceof DialogButton)) ? (DialogButton) view : null;
    }
}
