/* Stand-in for the maker's drawable library: a background that shows one colour normally and another while pressed. */
package com.ui.drawable;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Colour selectors built in code.
 */
public final class ColorStateDrawables {

    private ColorStateDrawables() {
    }

    /**
     * A drawable of the pressed colour in the pressed state and the normal colour otherwise.
     */
    public static Drawable create(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[0], new ColorDrawable(normalColor));
        return drawable;
    }
}
