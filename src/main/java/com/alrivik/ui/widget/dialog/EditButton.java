/*
 * Edit button of a DialogTitleView: an empty View as content, centered in a square whose side is
 * the vertical_dialog_big_edit_button_size dimension; DialogTitleView sets its icon.
 */
package com.alrivik.ui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;

final class EditButton extends DialogButtonBase<View> {
    /**
     * Assigned only after super returns, so it is still null while the base constructor calls the
     * two factory methods.
     */
    final DialogTitleView owner;

    EditButton(DialogTitleView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final View createContentView() {
        return new View(this.getContext());
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams() {
        int middleButtonSize = (int)ThemeResources.getDimension(R.dimen.vertical_dialog_big_edit_button_size);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(middleButtonSize, middleButtonSize);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }
}
