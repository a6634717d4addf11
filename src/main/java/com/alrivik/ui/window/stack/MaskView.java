/*
 * A full-size View that draws its background and content only while drawEnabled is true; showMask
 * and hideMask toggle it.
 */
package com.alrivik.ui.window.stack;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

final class MaskView extends View {

    boolean drawEnabled = true;

    public MaskView(Context context) {
        super(context);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Overriding draw rather than onDraw skips the background as well when disabled.
        if (drawEnabled)
            super.draw(canvas);
    }
}
