/*
 * Finishes a drop once its move animation ends. It makes the session's target view visible again
 * and reactivates a source that is a navigation widget. It removes the floating snapshot from the
 * overlay and redraws it, reports the session to the controller's drop listener, and runs the
 * optional end action last.
 */
package com.alrivik.feature.navigation.view;

import android.view.View;

final class AnimationEndRunnable implements Runnable {
   final DragController controller;
   final DragSession session;
   final Runnable endAction;

   AnimationEndRunnable(DragController controller, DragSession session, Runnable endAction) {
      this.controller = controller;
      this.session = session;
      this.endAction = endAction;
   }

   @Override
   public final void run() {
      if(this.session.targetView != null) {
         this.session.targetView.setVisibility(View.VISIBLE);
      }

      if(this.session.sourceView instanceof NavigationWidget) {
         ((NavigationWidget)this.session.sourceView).setActive(true);
      }

      this.session.overlay.overlays.remove(this.session.snapshot);
      this.session.overlay.invalidate();
      this.controller.dropListener.onDropped(this.session);
      if(this.endAction != null) {
         this.endAction.run();
      }
   }
}
