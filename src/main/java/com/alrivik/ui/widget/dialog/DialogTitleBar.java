/*
 * Dialog title bar that reapplies theme resources on demand: applyBackground sets the nine-patch
 * title background, then themes each of the title text, icon and edit button that is not null,
 * using the drawables named by iconKey and editKey.
 */
package com.alrivik.ui.widget.dialog;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivik.ui.dialog.DialogThemeable;
import com.alrivik.ui.theme.ThemeResources;

public final class DialogTitleBar extends BaseDialogLinearLayout implements DialogThemeable {

    private ImageView iconView;
    private String iconKey;
    private String editKey;
    private TextView titleView;
    private Button editButton;

    public DialogTitleBar() {
        super();
    }

    @Override
    public final void applyBackground() {
        this.setBackgroundDrawable(ThemeResources.getDrawable("dialog_title_background.9.png"));
        if (this.titleView != null) {
            this.titleView.setTextColor(ThemeResources.getColor("dialog_title_color"));
        }

        if (this.iconView != null) {
            // Looked up on every call, so running applyBackground again after a theme change picks
            // up the new icon.
            Drawable iconDrawable = ThemeResources.getDrawable(this.iconKey);
            this.iconView.setBackgroundDrawable(iconDrawable);
        }

        if (this.editButton != null) {
            Drawable editDrawable = ThemeResources.getDrawable(this.editKey);
            this.editButton.setBackgroundDrawable(editDrawable);
        }

    }
}
