/*
 * Linear layout that batches layout requests once it has a size, running one posted re-layout in
 * place instead of asking its parent.
 */
package com.alrivik.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class DeferredLayoutLinearLayout extends LinearLayout {

  private Runnable layoutTask = new DeferredLayoutLinearTask(this);

  boolean layoutPending = false;

  public DeferredLayoutLinearLayout(Context context) {
    super(context);
  }

  @Override
  public void requestLayout() {
    if (getHeight() > 0 && getWidth() > 0) {
      // Later requests are ignored until the posted task runs.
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
