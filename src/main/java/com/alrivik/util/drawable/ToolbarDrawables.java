/*
 * Builds a toolbar item background from two theme colors, one for the default state and one for
 * the pressed state. Both colors are looked up again on each call.
 */
package com.alrivik.util.drawable;

import android.graphics.drawable.Drawable;

import com.alrivik.ui.theme.ThemeResources;
import com.ui.drawable.ColorStateDrawables;

public final class ToolbarDrawables {

     public static Drawable createToolbarItemBackground() {
        return ColorStateDrawables.create(ThemeResources.getColor("home_toolbar_item_default_bg_color"), ThemeResources.getColor("home_toolbar_item_pressed_bg_color"));
    }
}
