/*
 * Builds a horizontal form row from a name TextView and an EditText, with setters for the label,
 * text, hint and margins. A click on the row hands focus to the EditText through
 * FocusRequestClickListener. FocusBackgroundListener then swaps the row background as focus comes
 * and goes.
 */
package com.uc.woodpecker.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.woodpecker.ColorIds;
import com.uc.woodpecker.DimenIds;
import com.uc.woodpecker.DrawableIds;

/**
 * Reusable form row that pairs a static field name with a single-line EditText.
 */
public final class LabeledEditField extends LinearLayout {
    private TextView nameLabel;
    /**
     * Package-private so that FocusRequestClickListener can request focus on it.
     */
    EditText inputField;
    private Drawable normalBackground;
    /**
     * The same object passed to setLayoutParams, kept so that setFieldMargins edits this row's own
     * params.
     */
    LinearLayout.LayoutParams params;

    /**
     * Build one labeled input row with preset spacing and interactions.
     *
     * @param context Caller context for styling resources.
     */
    public LabeledEditField(Context context) {
        super(context);
        setClickable(true);
        setOnClickListener(new FocusRequestClickListener(this));
        Resources resources = getResources();
        int paddingStart = resources.getDimensionPixelSize(DimenIds.PADDING_START);
        int paddingEnd = resources.getDimensionPixelSize(DimenIds.PADDING_END);
        setOrientation(HORIZONTAL);
        // Use a fixed-height row.
        this.params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(DimenIds.ROW_HEIGHT));
        setLayoutParams(this.params);
        this.nameLabel = new TextView(context);
        this.nameLabel.setText("Name");
        this.nameLabel.setTextColor(getResources().getColor(ColorIds.NAME_LABEL_COLOR));
        this.nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(DimenIds.NAME_TEXT_SIZE));
        this.nameLabel.setPadding(paddingStart, 0, paddingEnd, 0);
        // Color 0 is transparent, so the row's background drawable shows behind the label.
        this.nameLabel.setBackgroundColor(0);
        addView(this.nameLabel);

        this.inputField = new EditText(context);
        this.inputField.setHint("please input your string.");
        this.inputField.setHintTextColor(getResources().getColor(ColorIds.HINT_COLOR));
        this.inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(DimenIds.NAME_TEXT_SIZE));
        // Transparent like the label, so focus feedback comes only from the row background and not
        // from the EditText's own drawable.
        this.inputField.setBackgroundColor(0);
        // MATCH_PARENT in a horizontal row lets the field take the width left after the label.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.inputField.setOnFocusChangeListener(new FocusBackgroundListener(this));
        addView(this.inputField, editParams);
        // Starts with the same drawable that FocusBackgroundListener restores when focus is lost.
        this.normalBackground = getResources().getDrawable(DrawableIds.EDIT_BACKGROUND);
        setBackgroundDrawable(this.normalBackground);
    }

    public final void setFieldMargins(int left, int top, int right, int bottom) {
        this.params.setMargins(left, top, right, bottom);
    }

    public final void setLabel(CharSequence label) {
        this.nameLabel.setText(label);
    }

    public final String getInput() {
        // Leading and trailing whitespace is removed; for example, typed text "  abc " returns
        // "abc".
        return this.inputField.getText().toString().trim();
    }

    public final void setInput(String input) {
        this.inputField.setText(input);
    }

    public final void setInputHint(int hintRes) {
        // Takes a string resource id, unlike the literal hint set in the constructor.
        this.inputField.setHint(hintRes);
    }
}
