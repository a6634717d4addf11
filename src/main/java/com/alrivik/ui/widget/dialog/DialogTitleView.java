/*
 * Title row for vertical dialogs: a single-line, end-ellipsized title on the left and an
 * EditButton. The constructor fixes the title color key, adds the title with a right margin that
 * leaves room for the edit icon, and sets that icon as the background of the edit button's
 * content. The title view and the edit button are each created once, lazily, by their getters.
 */
package com.alrivik.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.browser.pro.R;
import com.alrivik.base.env.AppEnvironment;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.TextView;

public final class DialogTitleView extends FrameLayout {
    private TextView titleView;
    private DialogButtonBase<View> editButton;
    private String titleColorKey;

    public DialogTitleView(Context context) {
        super(context);

        // titleColorKey is still null here, so this branch always runs and, through
        // updateTextColor, creates the title view early.
        if (this.titleColorKey == null || !this.titleColorKey.equals("vertical_dialog_title_color")) {
            this.titleColorKey = "vertical_dialog_title_color";
            this.updateTextColor();
        }

        TextView title = this.getTitleView();
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        titleParams.leftMargin = (int)ThemeResources.getDimension(R.dimen.vertical_dialog_title_left_margin);
        int margin = (int)ThemeResources.getDimension(R.dimen.vertical_dialog_title_left_margin);
        Drawable editIcon = ThemeResources.getDrawable("vertical_dialog_title_edit_btn.png");
        // Leave room on the right for the edit button
        int rightMargin;
        if (editIcon == null) {
            rightMargin = 0;
        } else {
            // Example: a 12 px margin and a 40 px icon reserve 12 * 2 + 40 = 64 px; with no icon
            // drawable, nothing is reserved.
            rightMargin = margin * 2 + editIcon.getIntrinsicWidth();
        }

        titleParams.rightMargin = rightMargin;
        titleParams.gravity = Gravity.LEFT;
        this.addView(title, titleParams);
        this.updateTextColor();
        // The content view is a plain View, so the icon is shown as its background.
        DialogButtonBase editButton = this.getEditButton();
        View editContent = editButton.getContentView();
        Drawable editBackground = ThemeResources.getDrawable("vertical_dialog_title_edit_btn.png");
        editContent.setBackgroundDrawable(editBackground);
        AppEnvironment.ensureInitialized();
    }

    public final DialogButtonBase<View> getEditButton() {
        if (this.editButton == null) {
            this.editButton = new EditButton(this, this.getContext());
        }

        return this.editButton;
    }

    /**
     * Text size is a pixel value taken from the theme dimension and is not scaled again.
     */
    private TextView getTitleView() {
        if (this.titleView == null) {
            this.titleView = new TextView(this.getContext());
            this.titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            float textSize = ThemeResources.getDimension(R.dimen.dialog_title_text_size);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            this.titleView.setMaxLines(1);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        }

        return this.titleView;
    }

    public final void setTitle(String title) {
        this.getTitleView().setText(title);
    }

    /**
     * Requires titleColorKey to be set, which the constructor does before any call.
     */
    private void updateTextColor() {
        this.getTitleView().setTextColor(ThemeResources.getColor(this.titleColorKey));
    }
}
