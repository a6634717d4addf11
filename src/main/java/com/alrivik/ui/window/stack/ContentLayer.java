/*
 * A FrameLayout that holds the page containers of a StackContainer; it draws its children only
 * while childrenHidden is false.
 */
package com.alrivik.ui.window.stack;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

final class ContentLayer extends FrameLayout {

    private boolean childrenHidden = false;

    public ContentLayer(Context context) {
        super(context);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Skipping super.dispatchDraw suppresses only the children; the layer's own background is
        // drawn earlier, in draw().
        if (!childrenHidden)
            super.dispatchDraw(canvas);
    }
}
