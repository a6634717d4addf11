package com.alrivik.feature.navigation.view.gesture;

import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alrivik.feature.navigation.view.DragSession;
import com.alrivik.feature.navigation.view.DragTarget;
import com.alrivik.feature.navigation.view.NavigationLayout;
import com.alrivik.feature.navigation.view.NavigationWidget;
import com.alrivik.feature.navigation.view.WidgetInfo;

/**
 * The grid's gestures: a tap opens a site or the plus cell's action, a long press drags a site to
 * another place (and the grid stays in reorder mode until back), the delete icon removes a site
 * with its animation.
 */
final class DefaultGestureHandler implements GestureHandler {
    /** The last touch-down, in the layout's coordinates. */
    private final Point downPoint = new Point();
    /** The drop target of the drag in progress. */
    private DragTarget target;

    @Override
    public void bind(NavigationLayout layout) {
        // The grid takes key focus in reorder mode, so that back reaches it.
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
    }

    @Override
    public void unbind(NavigationLayout layout) {
        // Focus in touch mode stays enabled; only plain focusability is dropped.
        layout.setFocusable(false);
    }

    @Override
    public boolean handleKey(NavigationLayout layout, KeyEvent event) {
        // Other keys, and back outside reorder mode, go on to normal handling.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || !layout.isReordering()) {
            return false;
        }
        // Both down and up are consumed, but only the up leaves reorder mode, so one press acts
        // once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed(layout);
        }
        return true;
    }

    @Override
    public boolean handleTouch(NavigationLayout layout, MotionEvent event) {
        // Null while no drag is in progress.
        DragSession session = layout.dragSession;
        if (session == null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Kept as the drag's start point for a long press reported without a point.
                downPoint.set((int) event.getX(), (int) event.getY());
            }
            // Without a drag, touches reach the cells normally.
            return layout.dispatchTouchEventSuper(event);
        }
        // While a cell is dragged, the drag takes every touch.
        DragTarget found = layout.findDropTarget(session);
        // Keeps the last target found, so a release outside the grid still has one to hand the
        // cell back to.
        if (found != null) {
            target = found;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                session.moveTo((int) event.getX(), (int) event.getY());
                if (found != null) {
                    // Only a move over a target schedules its hover check.
                    found.scheduleHoverCheck(session);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // target is the one found when the drag started, or the last one found since.
                target.cancelDrag();
                // Dropped outside the grid, or cancelled: the cell goes back where it came from.
                if (found == null || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    target.returnItem(session);
                }
                // Dropped or returned, the cell animates into place, and the drag ends only once
                // it has landed.
                target.animateIntoPlace(session, new DropEndAction(layout));
                break;
            default:
                break;
        }
        // During a drag every touch is consumed, down included.
        return true;
    }

    @Override
    public boolean onBackPressed(NavigationLayout layout) {
        if (!layout.isReordering()) {
            return false;
        }
        // Reordering and editing end together, before the refresh redraws the grid.
        layout.reordering = false;
        layout.adapter.editable = false;
        layout.refresh();
        return true;
    }

    @Override
    public void handleWidgetAction(NavigationLayout layout, NavigationWidget widget, int area, Point point) {
        WidgetInfo info = widget.getWidgetInfo();
        // A cell without info, or a grid without a navigator, ignores every action.
        if (info == null || layout.navigator == null) {
            return;
        }
        if (area == NavigationWidget.AREA_CELL) {
            if (info.type == 0) {
                layout.navigator.onItemClick(info);
            } else if (info.type == 1) {
                layout.navigator.onPlusClick();
            }
        } else if (area == NavigationWidget.AREA_LONG_PRESS) {
            // Only links drag, one at a time, and only while dragging is enabled; a drag that
            // fails to start leaves target and focus as they were.
            if (info.type == 0 && DragConfig.getInstance().enabled && layout.dragSession == null
                    && layout.startDrag(widget, point != null ? point : downPoint)) {
                target = layout.findDropTarget(layout.dragSession);
                // Focus lets the back key reach handleKey to leave reorder mode.
                layout.requestFocus();
            }
        } else if (area == NavigationWidget.AREA_DELETE && info.type == 0) {
            // The navigator hears of the removal only after the animation has finished.
            layout.gridView.animator.animateWidgetRemoval(widget, new RemovalEndAction(layout, info));
        }
    }

    /** Ends the drag once the dropped cell has landed. */
    static final class DropEndAction implements Runnable {
        final NavigationLayout layout;

        DropEndAction(NavigationLayout layout) {
            this.layout = layout;
        }

        @Override
        public void run() {
            // The dropped cell is unhidden before the drag ends.
            layout.adapter.setHiddenItem(null);
            layout.endDrag();
        }
    }

    /** Reports the removal once the cells have closed the gap. */
    static final class RemovalEndAction implements Runnable {
        final NavigationLayout layout;
        final WidgetInfo item;

        RemovalEndAction(NavigationLayout layout, WidgetInfo item) {
            this.layout = layout;
            this.item = item;
        }

        @Override
        public void run() {
            layout.navigator.onItemRemoved(item);
        }
    }
}
