/*
 * Dialog button whose content is a centered ATTextView filling the button, sized by
 * dialog_block_button_text_size and colored through the dialog_block_button_default_text_color
 * key. The base constructor calls createContentView, which builds the view through getTitleView;
 * later calls return that same view.
 */
package com.alrivik.ui.widget.dialog;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.auto.theme.ATTextView;

public final class TextButton extends DialogButtonBase {
    private ATTextView titleView;

    @Override
    public final View createContentView() {
        return this.getTitleView();
    }

    public final ATTextView getTitleView() {
        if (this.titleView == null) {
            this.titleView = new ATTextView(this.getContext());
            this.titleView.setGravity(Gravity.CENTER);
            // The cast drops any fractional pixel, e.g. 15.5 becomes 15.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ThemeResources.getDimension(R.dimen.dialog_block_button_text_size));
            this.titleView.setColorKey("dialog_block_button_default_text_color");
        }
        return this.titleView;
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    protected TextButton() {
        super(null);
    }
}
