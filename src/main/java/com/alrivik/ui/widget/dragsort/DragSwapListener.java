package com.alrivik.ui.widget.dragsort;

import android.view.View;

/**
 * The drag hooks of a {@link DragSortListView}'s adapter.
 */
public interface DragSwapListener {
    /** The dragged content moved from the first row to the second, its neighbour. */
    void onViewsSwapped(View from, View to);

    /** A long press picked up this row. */
    void setPressedView(View view);

    /** The dragged row was let go at this position. */
    void onItemReleased(int position);
}
