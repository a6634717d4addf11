package com.alrivik.feature.mainmenu;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;

/**
 * Row made of a square icon cell followed by a single-line, centered label.
 */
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
        this.labelView.setTextSize(0, ThemeResources.getDimension(R.dimen.mainmenu_font_size));
        this.labelView.setTextColor(ThemeResources.getColor("main_menu_text_color"));
        this.labelView.setMaxLines(1);
        this.labelView.setGravity(Gravity.CENTER);
        // The icon cell is a square whose side equals the item height, the same height
        // MenuItemsCallback gives each row.
        int dimension = (int) ThemeResources.getDimension(R.dimen.mainmenu_item_height);
        FrameLayout frameLayout = new FrameLayout(getContext());
        addView(frameLayout, dimension, dimension);
        // The background fills the cell, and the icon sits above it, centered at its own size.
        frameLayout.addView(this.background, -1, -1);
        android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        frameLayout.addView(this.iconView, layoutParams);
        LayoutParams layoutParams2 = new LayoutParams(-2, -2);
        layoutParams2.leftMargin = (int) ThemeResources.getDimension(R.dimen.mainmenu_item_margin_left);
        layoutParams2.gravity = 17;
        addView(this.labelView, layoutParams2);
    }
}
