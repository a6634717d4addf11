/*
 * Frame layout that batches layout requests once it has a size, running one posted re-layout in
 * place instead of asking its parent.
 */
package com.alrivik.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class DeferredLayoutFrameLayout extends FrameLayout {

  private Runnable layoutTask = new DeferredLayoutFrameTask(this);

  boolean layoutPending = false;

  public DeferredLayoutFrameLayout(Context context) {
    super(context);
  }

  @Override
  public void requestLayout() {
    // With a zero size the normal request runs, so the first layout still reaches the parent.
    if (getHeight() > 0 && getWidth() > 0) {
      if (!layoutPending) {
        super.forceLayout();
        layoutPending = true;
        post(layoutTask);
      }
    } else {
      super.requestLayout();
    }
  }

}
