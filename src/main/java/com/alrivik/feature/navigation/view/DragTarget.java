package com.alrivik.feature.navigation.view;

import android.graphics.Rect;

/**
 * A place a dragged cell can be dropped on.
 */
public interface DragTarget {
    /** Lands the dragged snapshot in its cell; endAction runs after the drop is reported. */
    void animateIntoPlace(DragSession session, Runnable endAction);

    /** Makes the drop land on the cell the drag started from. */
    void returnItem(DragSession session);

    /** Checks the hovered cell shortly, once the drag has moved. */
    void scheduleHoverCheck(DragSession session);

    /**
     * Ends the current drag without a drop.
     */
    void cancelDrag();

    boolean isDragEnabled();

    void getDragBounds(Rect rect);
}
