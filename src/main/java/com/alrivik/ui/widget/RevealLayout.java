package com.alrivik.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.LinearLayout;

/**
 * Draws its children clipped to a circle whose radius an animator drives (reveal mode 1); with no
 * reveal running it draws them whole.
 */
public class RevealLayout extends LinearLayout {
    public ValueAnimator revealAnimator;
    public int revealMode;
    public Path clipPath;
    public boolean layerPending;
    public int centerX;
    public int centerY;
    public int layoutWidth;
    public int layoutHeight;
    final RevealListener listener;

    public RevealLayout(Context context, RevealListener listener, int width, int height) {
        super(context);
        this.listener = listener;
        this.layoutWidth = width;
        this.layoutHeight = height;
    }

    /** Draws the layout through its own layer, so the clip applies to it as a whole. */
    public void setupLayer() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (layerPending && w > 0) {
            layerPending = false;
            setupLayer();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (revealMode == 1 && revealAnimator != null && clipPath != null) {
            canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
