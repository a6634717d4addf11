package com.alrivik.ui.dialog2;

/**
 * Callback interface for entities whose visual theming is refreshed at execution time.
 */
public interface ThemeRefreshable {
    
    /**
     * Called to instruct the entity to update its graphical properties.
     */
    void refreshTheme();
}
