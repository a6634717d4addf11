package com.alrivik.base.window.listener;

import com.alrivik.ui.window.stack.BaseLayout;

/**
 * Told when the set of windows changes (added, removed or switched).
 */
public interface LayoutListener {
    void onWindowsChanged();

    /**
     * Called with the window that was just added.
     */
    void onWindowAdded(BaseLayout window);
}
