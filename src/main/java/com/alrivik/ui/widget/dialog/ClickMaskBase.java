/*
 * Mask provider that reads click_mask_button_default_color from the theme on every call.
 */
package com.alrivik.ui.widget.dialog;

import com.alrivik.ui.theme.ThemeResources;

public abstract class ClickMaskBase implements MaskColorProvider {
    @Override
    public final int getMaskColor() {
        return ThemeResources.getColor("click_mask_button_default_color");
    }
}
