/*
 * Expandable list that pins the header of the group at the top of the visible rows over the list,
 * pushing it up as the next group's row arrives. onScroll finds the current group, asks the
 * adapter as HeaderViewProvider for a header, and computes clipRect. onLayout places the header at
 * clipRect and dispatchDraw draws it after the rows. onMeasure supplies the header size that
 * onScroll uses, and handleDataChanged rebuilds the header when data changes.
 */
package com.alrivik.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class StickyHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {
  /**
   * Sticky behaviour runs only while this equals STICKY_ENABLED (1); any other value stops header
   * updates, layout and drawing.
   */
  public int stickyEnabled = 1;
  private View headerView;
  private int headerWidth;
  private int headerHeight;
  private boolean groupClickable = true;
  private static final int STICKY_ENABLED = 1;
  private HeaderViewProvider headerProvider;
  /**
   * Holds the header position in list coordinates. It starts empty, so nothing is clipped or
   * pinned until the first onScroll.
   */
  private Rect clipRect = new Rect();
  /**
   * The group the current header was built for; -1 forces a rebuild on the first scroll.
   */
  private int lastGroup = -1;

  public StickyHeaderExpandableListView(Context context) {
    super(context);
    setOnScrollListener(this);
    setOnGroupClickListener(this);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    canvas.save();
    // Rows are clipped below the header's bottom edge so they don't show through it; the header is
    // then drawn last, on top.
    canvas.clipRect(0, clipRect.bottom, getWidth(), getHeight());
    super.dispatchDraw(canvas);
    canvas.restore();
    if (stickyEnabled == STICKY_ENABLED && headerView != null) {
      drawChild(canvas, headerView, getDrawingTime());
    }
  }
  
  @Override
  public void setAdapter(ExpandableListAdapter adapter) {
    super.setAdapter(adapter);
    // The adapter must implement HeaderViewProvider, or this cast throws ClassCastException. The
    // header is built for group 0 up front; a null adapter clears it.
    headerProvider = (HeaderViewProvider)adapter;
    headerView = headerProvider == null ? null : headerProvider.getHeaderView(headerView, 0);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if(stickyEnabled == STICKY_ENABLED && headerView != null) {
      headerView.layout(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if(headerView != null) {
      // The header is measured with the list's own specs, and its size feeds the push-up math in
      // onScroll.
      measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
      headerWidth = headerView.getMeasuredWidth();
      headerHeight = headerView.getMeasuredHeight();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (stickyEnabled == STICKY_ENABLED) {
      long pos = getExpandableListPosition(firstVisibleItem);
      int group = getPackedPositionGroup(pos);
      if (group >= 0 && headerProvider != null) {
        if (lastGroup != group) {
          headerView = headerProvider.getHeaderView(headerView, group);
          lastGroup = group;
        }
        int nextGroup = group + 1;
        long nextGroupPos = getPackedPositionForGroup(nextGroup);
        // Counts the visible rows before the next group's row.
        int diff = getFlatListPosition(nextGroupPos) - firstVisibleItem;
        int diffHeight = headerHeight;
        int headerTop = 0;
        if (getChildCount() > 0) {
          headerTop = getChildAt(0).getTop();
          // headerTop ends as the top of the next group's row: the first row's top, negative when
          // partly scrolled off, plus the heights of the rows before it.
          for (int n = 0; n < diff && n < getChildCount(); n++) {
            headerTop += getChildAt(n).getHeight();
          }
        }
        diffHeight = headerHeight - headerTop;
        // Example: headerHeight 50 with the next group's row at 30 gives diffHeight 20, so the
        // header sits at -20..30, pushed up by 20. A row at 50 or more, or at 0 or less, leaves it
        // at 0..50.
        if (diffHeight > 0 && diffHeight < headerHeight) {
          clipRect.set(0, -diffHeight, headerWidth, headerHeight - diffHeight);
        } else {
          clipRect.set(0, 0, headerWidth, headerHeight);
        }
        if (headerView != null && headerView.getTop() != clipRect.top) {
          // Relayouts only when the header must move, since onLayout is what repositions it.
          requestLayout();
        }
      }
    }
  }

  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
    // Returning true consumes the group click, so the list does not expand or collapse the group
    // on tap.
    return groupClickable;
  }

  @Override
  public void onGroupExpand(int groupPosition) {

  }

  @Override
  protected void handleDataChanged() {
    super.handleDataChanged();
    // Refreshes only if a header already exists, rebuilding it for the group now at the first
    // visible position.
    if (headerView != null) {
      long pos = getExpandableListPosition(getFirstVisiblePosition());
      int group = getPackedPositionGroup(pos);
      if (group >= 0 && headerProvider != null) {
        headerView = headerProvider.getHeaderView(headerView, group);
        lastGroup = group;
      }
    }
  }

}
