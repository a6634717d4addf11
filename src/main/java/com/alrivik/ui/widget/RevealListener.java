package com.alrivik.ui.widget;

/**
 * Told when a reveal or scatter animation has finished.
 */
public interface RevealListener {
    void onFinished();
}
