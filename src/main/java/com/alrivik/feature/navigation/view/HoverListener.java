package com.alrivik.feature.navigation.view;

/**
 * Told when the dragged cell has hovered long enough to pick its drop target.
 */
public interface HoverListener {
    /**
     * Called on the main thread, once per scheduled hover check.
     */
    void updateDropTarget();
}
