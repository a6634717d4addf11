package com.alrivik.feature.inputpanel.top;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The row above the input panel's field; it fades in as the panel opens and out as it closes.
 */
public final class TopBar extends FrameLayout {
    public TopBar(Context context) {
        super(context);
    }

    public void animateIn(long delay) {
        setVisibility(VISIBLE);
        // Starts from transparent even if a previous fade had not finished.
        setAlpha(0f);
        animate().alpha(1f).setStartDelay(delay).setDuration(250L);
    }

    public void animateOut(boolean animated, long duration) {
        // The delay is reset because a delay set by animateIn would carry over. The bar stays
        // VISIBLE at alpha 0.
        animate().alpha(0f).setStartDelay(0L).setDuration(animated ? duration : 0L);
    }
}
