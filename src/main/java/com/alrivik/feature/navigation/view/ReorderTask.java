/*
 * Applies one recorded move to the adapter's list when the shift animations finish. It clears
 * leftover cell animations, then moves the item from fromPosition to toPosition, or inserts the
 * pending session's item at toPosition when fromPosition is negative. It then refreshes the
 * adapter.
 */
package com.alrivik.feature.navigation.view;

import java.util.List;

public final class ReorderTask implements Runnable {
   public int fromPosition;
   public int toPosition;
   public DragSession pendingSession;
   final DragController controller;

   protected ReorderTask(DragController controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      this.controller.clearPending();
      List items = this.controller.getAdapter().items;
      if(this.fromPosition >= 0) {
         ViewGeometry.moveListItem(items, this.fromPosition, this.toPosition);
      } else if(this.pendingSession != null) {
         items.add(this.toPosition, this.pendingSession.item);
      }

      this.controller.getAdapter().refreshItems();
   }

   /**
    * Both are adapter positions; a negative fromPosition marks an item that is not yet in the
    * list.
    */
   public final void setMove(int fromPosition, int toPosition) {
      this.fromPosition = fromPosition;
      this.toPosition = toPosition;
   }
}
