/*
 * Posted task that re-measures its view group at its current exact size, lays it out in place and
 * redraws it.
 */
package com.alrivik.ui.widget;

import android.view.View;

final class DeferredLayoutGroupTask implements Runnable {

  final DeferredLayoutViewGroup owner;

  DeferredLayoutGroupTask(DeferredLayoutViewGroup layout) {
    owner = layout;
  }

  @Override
  public final void run() {
    // Cleared first, so a request made during this pass posts a new task.
    owner.layoutPending = false;
    owner.measure(View.MeasureSpec.makeMeasureSpec(owner.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(owner.getHeight(), View.MeasureSpec.EXACTLY));
    owner.layout(owner.getLeft(), owner.getTop(), owner.getRight(), owner.getBottom());
    owner.invalidate();
  }

}
