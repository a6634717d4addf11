package com.alrivik.feature.navigation.view;

import android.graphics.Rect;

/**
 * Lets an animator move a rect by its "left" and "top" properties, keeping its size.
 */
public final class RectWrapper {
    private final Rect rect;

    /**
     * The wrapped rect is changed in place, not copied.
     */
    RectWrapper(Rect rect) {
        this.rect = rect;
    }

    public void setLeft(int left) {
        // offsetTo keeps the width and height, moving right and bottom along with left.
        rect.offsetTo(left, rect.top);
    }

    public void setTop(int top) {
        rect.offsetTo(rect.left, top);
    }
}
