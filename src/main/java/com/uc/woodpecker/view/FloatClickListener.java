package com.uc.woodpecker.view;

/**
 * Callback used when the floating bird entry is tapped.
 */
public interface FloatClickListener {
    /**
     * Called on ACTION_UP when the touch did not turn into a drag.
     */
    void onFloatClick();
}
