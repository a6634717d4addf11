package com.alrivik.feature.navigation.view.gesture;

/**
 * Whether grid cells can be dragged to reorder them.
 */
public final class DragConfig {
    private static final DragConfig instance = new DragConfig();
    public boolean enabled = true;

    public static DragConfig getInstance() {
        return instance;
    }
}
