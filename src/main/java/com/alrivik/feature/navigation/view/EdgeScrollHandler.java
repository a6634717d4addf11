package com.alrivik.feature.navigation.view;

import android.os.Handler;
import android.os.Looper;

/**
 * Scrolls the grid step by step while a dragged cell is held at its top or bottom edge.
 */
final class EdgeScrollHandler {
    static final int UP = 0;
    static final int DOWN = 1;
    final AppGridView grid;
    boolean running;
    /**
     * Bound to the main looper, so each scroll step runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final AutoScrollTask task = new AutoScrollTask(this);

    EdgeScrollHandler(AppGridView grid) {
        this.grid = grid;
    }

    /**
     * Moves the grid's list by dy pixels for one step.
     */
    static void scrollBy(EdgeScrollHandler owner, int dy) {
        owner.grid.scrollListBy(dy);
    }
}
