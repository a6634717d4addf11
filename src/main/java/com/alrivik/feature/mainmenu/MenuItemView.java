/*
 * Horizontal menu row: a square cell that stacks a background image under a centered icon,
 * followed by a one-line centered label. MenuItemsCallback fills the three package-visible views.
 */
package com.alrivik.feature.mainmenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;

public final class MenuItemView extends LinearLayout {
    TextView labelView;
    ImageView background;
    ImageView iconView;

    public MenuItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        this.background = new ImageView(context);
        this.iconView = new ImageView(context);
        this.labelView = new TextView(context);
        // The size is applied as raw pixels, matching how the other theme dimensions here are used
        // as pixel sizes.
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeResources.getDimension(R.dimen.mainmenu_font_size));
        this.labelView.setTextColor(ThemeResources.getColor("main_menu_text_color"));
        this.labelView.setMaxLines(1);
        this.labelView.setGravity(Gravity.CENTER);
        int itemHeight = (int) ThemeResources.getDimension(R.dimen.mainmenu_item_height);
        FrameLayout iconCell = new FrameLayout(getContext());
        // The cell is itemHeight on both sides, so the icon area is square and as tall as the row.
        addView(iconCell, itemHeight, itemHeight);
        // background fills the cell; MenuItemsCallback gives it the item's background drawable and
        // draws the selector as its image on top.
        iconCell.addView(this.background, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        android.widget.FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER;
        iconCell.addView(this.iconView, iconParams);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = (int) ThemeResources.getDimension(R.dimen.mainmenu_item_margin_left);
        labelParams.gravity = Gravity.CENTER;
        addView(this.labelView, labelParams);
    }
}
