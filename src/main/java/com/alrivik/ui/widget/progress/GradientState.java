/*
 * Per-frame state for ShimmerProgressBar's gradient: the left-to-right drawable, its mirrored
 * copy, the clip rectangle written each frame, and the sweep offset, timing and direction. Width
 * and height derive from the clip edges.
 */
package com.alrivik.ui.widget.progress;

import android.graphics.drawable.GradientDrawable;

public final class GradientState {

    GradientDrawable gradientDrawable;
    int clipLeft;
    int clipTop;
    int clipRight;
    int clipBottom;
    long lastFrameTime;
    int offset;
    GradientDrawable mirrorDrawable;
    float frameDelta;
    boolean animating;
    boolean reversed;
    final int[] colors;

    public GradientState(int[] colors) {
        this.colors = colors;

        this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    }

    final int getWidth() {
        return clipRight - clipLeft;
    }

    final int getHeight() {
        return clipBottom - clipTop;
    }
}
