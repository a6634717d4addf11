package com.alrivik.feature.suggest;

/**
 * Told the new number of windows.
 */
public interface CountChangeListener {
    /**
     * count is the new total, not the change; e.g. opening a fourth window gives 4.
     */
    void onCountChanged(int count);
}
