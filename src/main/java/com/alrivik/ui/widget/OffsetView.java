/*
 * Paints another view's current drawing onto its own canvas without adopting it as a child,
 * skipping it when null or GONE. setChild repaints only when a different view is given.
 */
package com.alrivik.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class OffsetView extends View {
  public View child;
  private int offsetY = 0;

  public OffsetView(Context context) {
    super(context);
  }

  public OffsetView(Context context, View child) {
    super(context);
    setChild(child);
  }

  public final void setChild(View view) {
    if (child != view) {
      child = view;
      invalidate();
    }
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    if (child != null && child.getVisibility() != GONE) {
      canvas.translate(0, offsetY);
      child.draw(canvas);
    }
  }
}
