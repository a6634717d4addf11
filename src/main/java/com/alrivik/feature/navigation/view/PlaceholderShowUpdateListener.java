package com.alrivik.feature.navigation.view;

import android.animation.ValueAnimator;

/**
 * Scales the placeholder and its outline with the animated value of its show animation (and of
 * its hide animation, through its subclass).
 */
class PlaceholderShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PlaceholderWidget widget;

    PlaceholderShowUpdateListener(PlaceholderWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce floats; any other value type fails this cast.
        float value = (Float) animation.getAnimatedValue();
        widget.setScaleX(value);
        widget.setScaleY(value);
        // The outline's alpha follows the same value, so at 0 the slot is both shrunk and
        // invisible.
        widget.setAnimationProgress(value);
    }
}
