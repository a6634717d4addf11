package com.alrivik.ui.widget;

import android.animation.ValueAnimator;
import android.graphics.Path;

/**
 * Sets the reveal circle to the animated radius.
 */
public final class RevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RevealLayout layout;

    public RevealUpdateListener(RevealLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float radius = (Float) animation.getAnimatedValue();
        layout.clipPath.reset();
        layout.clipPath.addCircle(layout.centerX, layout.centerY, radius, Path.Direction.CW);
        layout.invalidate();
    }
}
