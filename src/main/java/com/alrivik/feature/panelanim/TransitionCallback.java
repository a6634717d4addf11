package com.alrivik.feature.panelanim;

/**
 * Hears a panel transition's end, and each time its input is tapped into focus.
 */
public interface TransitionCallback {
    /**
     * Called after the transition ends; input focus is reported separately.
     */
    void onTransitionEnd();

    void onInputFocused();
}
