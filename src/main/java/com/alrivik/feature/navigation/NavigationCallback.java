package com.alrivik.feature.navigation;

import com.alrivik.base.mvp.Callback;
import com.alrivik.feature.navigation.view.WidgetInfo;

/**
 * What the home grid reports: taps on its cells, drags and removals.
 */
public interface NavigationCallback extends Callback {
    /**
     * The controllers shown ignore drags and act only on the drop.
     */
    void onDragStart();

    void onDragEnd();

    /** The dragged item was dropped; the grid's list already holds the new order. */
    void onItemDropped(WidgetInfo item, int position);

    void onItemClick(WidgetInfo item);

    void onPlusClick();

    /** The item's removal animation has ended. */
    void onItemRemoved(WidgetInfo item);
}
