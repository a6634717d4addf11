/*
 * View group that batches layout requests once it has a size, running one posted re-layout in
 * place instead of asking its parent.
 */
package com.alrivik.ui.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class DeferredLayoutViewGroup extends ViewGroup {

  private Runnable layoutTask = new DeferredLayoutGroupTask(this);

  boolean layoutPending = false;

  public DeferredLayoutViewGroup(Context context) {
    super(context);
  }

  @Override
  public void requestLayout() {
    if (getHeight() > 0 && getWidth() > 0) {
      if (!layoutPending) {
        // Marks only this view dirty without propagating upward.
        super.forceLayout();
        layoutPending = true;
        post(layoutTask);
      }
    } else {
      super.requestLayout();
    }
  }

}
