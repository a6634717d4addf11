package com.alrivik.ui.widget.dragsort;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows can be reordered: a long press on a row picks it up, moving the finger
 * carries it past its neighbours (the adapter's {@link DragSwapListener} swaps what the rows
 * draw), and letting go reports the move to {@link #dropListener}. Without a drop listener, or
 * with an adapter that has no drag hooks, it is a plain list.
 */
public class DragSortListView extends ListView implements Runnable {

    /** Backgrounds of the rows, the header and the footer. */
    public static final class ItemBackgrounds {
        public Drawable itemBackground;
        public Drawable headerBackground;
        public Drawable footerBackground;
    }

    /** Receives a finished drag: the row at from now stands at to. */
    public interface DropListener {
        void onDrop(int from, int to);
    }

    public ItemBackgrounds itemBackgrounds;
    public DropListener dropListener;
    private int fromPosition = INVALID_POSITION;
    private int position = INVALID_POSITION;
    private float downY;
    private boolean dragging;

    public DragSortListView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                fromPosition = pointToPosition((int) event.getX(), (int) event.getY());
                if (dropListener != null && fromPosition != INVALID_POSITION && getAdapter() instanceof DragSwapListener) {
                    postDelayed(this, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveTo(event.getY());
                    return true;
                }
                // A scroll is not a long press.
                if (Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    removeCallbacks(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(this);
                if (dragging) {
                    drop();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The long press: picks up the pressed row. The rows and the list are sent a cancel, so the
     * press ends in no click and no scroll.
     */
    @Override
    public void run() {
        View row = getChildAt(fromPosition - getFirstVisiblePosition());
        if (row == null) {
            return;
        }
        dragging = true;
        position = fromPosition;
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        ((DragSwapListener) getAdapter()).setPressedView(row);
    }

    /** Carries the dragged content one row at a time to the row under y. */
    private void moveTo(float y) {
        int target = pointToPosition(getWidth() / 2, (int) y);
        if (target == INVALID_POSITION) {
            return;
        }
        DragSwapListener swaps = (DragSwapListener) getAdapter();
        int first = getFirstVisiblePosition();
        while (position != target) {
            int next = position < target ? position + 1 : position - 1;
            swaps.onViewsSwapped(getChildAt(position - first), getChildAt(next - first));
            position = next;
        }
    }

    private void drop() {
        dragging = false;
        ((DragSwapListener) getAdapter()).onItemReleased(position);
        if (position != fromPosition) {
            dropListener.onDrop(fromPosition, position);
        }
    }
}
