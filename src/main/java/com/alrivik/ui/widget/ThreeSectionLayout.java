/*
 * Stacks three optional views top to bottom. The top and bottom get the fixed heights topHeight
 * and bottomHeight, and the middle gets what remains. Width passes straight through from the
 * parent's spec, and every view spans the full width.
 */
package com.alrivik.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ThreeSectionLayout extends ViewGroup {
  public View topView;
  public View bottomView;
  public int topHeight;
  public int bottomHeight;
  public View middleView;

  public ThreeSectionLayout(Context context) {
    super(context);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (topView != null) {
      topView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(topHeight, MeasureSpec.EXACTLY));
    }
    if (middleView != null) {
      // Example: measured height 800, topHeight 100 and bottomHeight 60 leave a middle of 640.
      // Both heights must be set before measuring.
      int h = getMeasuredHeight() - topHeight - bottomHeight;
      middleView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }
    if (bottomView != null) {
      bottomView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(bottomHeight, MeasureSpec.EXACTLY));
    }
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    if (topView != null) {
      topView.layout(0, 0, getWidth(), topView.getMeasuredHeight());
    }
    if (middleView != null) {
      // The middle starts right under the top view, or at 0 without one.
      int top = topView != null ? topView.getMeasuredHeight() : 0;
      middleView.layout(0, top, getWidth(), top + middleView.getMeasuredHeight());
    }
    if (bottomView != null) {
      // The bottom view is anchored to the bottom edge, independent of the middle's height.
      bottomView.layout(0, getHeight() - bottomView.getMeasuredHeight(), getWidth(), getHeight());
    }
  }

}
