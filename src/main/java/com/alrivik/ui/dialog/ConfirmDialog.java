/*
 * Builds its content by adding views to the base dialog's content layout in call order, so
 * setDialogTitle must come before addButton for the title to sit on top. Each button is a
 * VerticalButton that carries the given id and sends its clicks to the dialog itself.
 */
package com.alrivik.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.TextView;
import com.alrivik.ui.widget.dialog.DialogTitleView;
import com.alrivik.ui.widget.dialog.VerticalButton;

/**
 * Dialog with a title and a column of buttons. A click goes to clickInterceptor first; the
 * default and candidate buttons then close the dialog.
 */
public class ConfirmDialog extends BaseDialog {
    /**
     * These alias the base dialog's positive and negative ids, for passing to addButton.
     */
    public static final int BUTTON_DEFAULT = positiveButtonId;
    public static final int BUTTON_CANDIDATE = negativeButtonId;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setDialogTitle(String title) {
        DialogTitleView titleView = new DialogTitleView(context);
        titleView.setTitle(title);
        contentLayout.addView(titleView, titleLayoutParams);
    }

    @Override
    public BaseDialog addButton(CharSequence text, int id) {
        VerticalButton button = new VerticalButton(context);
        button.setId(id);
        ((TextView) button.getContentView()).setText(text);
        button.setOnClickListener(this);
        contentLayout.addView(button, buttonRowLayoutParams);
        return this;
    }

    @Override
    protected int[] getContentPadding() {
        // Padding goes left, top, right, bottom, so only the bottom gets space, below the last
        // button.
        return new int[] { 0, 0, 0, bottomTipVerticalPadding };
    }

    @Override
    protected Drawable getContentBackground() {
        return ThemeResources.getDrawable("confirm_dialog_bg.xml");
    }
}
