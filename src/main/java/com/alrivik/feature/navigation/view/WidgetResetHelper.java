package com.alrivik.feature.navigation.view;

import android.view.View;

final class WidgetResetHelper {

    /** Clears a cell's highlight and returns it to its resting transform. */
    static void reset(View view) {
        // Other views are ignored, so any child of the grid may be passed.
        if (view instanceof NavigationWidget) {
            NavigationWidget widget = (NavigationWidget) view;
            widget.highlighted = false;
            widget.resetTransform();
            // Redraws so the cleared highlight disappears.
            widget.invalidate();
        }
    }
}
