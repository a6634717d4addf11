package com.alrivik.feature.navigation.view;

import android.view.View;

final class AnimationEndRunnable implements Runnable {
   final DragController controller;
   final DragSession item;
   final Runnable endAction;

   AnimationEndRunnable(DragController controller, DragSession item, Runnable endAction) {
      this.controller = controller;
      this.item = item;
      this.endAction = endAction;
   }

   @Override
   public final void run() {
      // Makes the target cell visible again, since the snapshot that covered it is about to be
      // removed.
      if(this.item.targetView != null) {
         this.item.targetView.setVisibility(View.VISIBLE);
      }

      if(this.item.sourceView instanceof NavigationWidget) {
         ((NavigationWidget)this.item.sourceView).setActive(true);
      }

      DragSession session = this.item;
      OverlayContainer overlay = session.overlay;
      SnapshotOverlayView snapshot = session.snapshot;
      // The snapshot is removed from the overlay before the drop is reported, so listeners see the
      // final grid.
      overlay.overlays.remove(snapshot);
      session.overlay.invalidate();
      this.controller.dropListener.onDropped(this.item);
      if(this.endAction != null) {
         this.endAction.run();
      }
   }
}
