/*
 * TextView that, after each measure, pads its left side so its text and left compound drawable sit
 * centered in the measured width.
 */
package com.alrivik.ui.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alrivik.ui.widget.TextView;

final class CenteredTextView extends TextView {
    public CenteredTextView(Context context) {
        super(context);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable[] drawables = this.getCompoundDrawables();
        int drawableWidth = 0;
        if (drawables.length > 1) {
            Drawable leftDrawable = drawables[0];
            if (leftDrawable != null) {
                drawableWidth = leftDrawable.getIntrinsicWidth();
            }
        }

        // Pad on the left so the text together with its left drawable ends up centered
        float textWidth = VerticalButton.measurePaint.measureText(this.getText().toString());
        // Example: width 300, text 100 wide, a 24 px left drawable and 8 px drawable padding give
        // (300 - 100) / 2 - 24 - 8 = 68, so the text runs from 100 to 200. Text width uses
        // VerticalButton's shared measurePaint.
        int leftPadding = (int)((this.getMeasuredWidth() - textWidth) / 2.0F) - drawableWidth - this.getCompoundDrawablePadding();
        this.setPadding(leftPadding, 0, 0, 0);
    }
}
