/*
 * Lays out child views in equal-width columns, each spanning the full height. addCell records a
 * view's column and adds it as a child. Each measure pass gives every cell exactly width /
 * columnCount by the full height, and layout places it at column times that width.
 */
package com.alrivik.ui.widget;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class ColumnLayout extends DeferredLayoutViewGroup {
  private ArrayList<Cell> cells = new ArrayList<Cell>();
  /**
   * Must be above zero before the first measure or layout, since both divide by it.
   */
  public int columnCount;
  
  public ColumnLayout(Context context) {
    super(context);
  }
  
  public final void addCell(View view, int column) {
    Cell cell = new Cell(this);
    cell.view = view;
    cell.column = column;
    cells.add(cell);
    addView(view);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    Iterator<Cell> iter = cells.iterator();
    while (iter.hasNext()) {
      Cell cell = iter.next();
      if (cell.view == null) {
        continue;
      }
      cell.view.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() / columnCount, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Example: width 301 and 3 columns give 100 px each, so column 2 spans 200..300 and 1 px stays
    // unused.
    int columnWidth = getWidth() / columnCount;
    Iterator<Cell> iter = cells.iterator();
    while (iter.hasNext()) {
      Cell cell = iter.next();
      if (cell.view != null) {
        int left = columnWidth * cell.column;
        cell.view.layout(left, 0, left + columnWidth, getHeight());
      }
    }
  }
}
