/*
 * Finds the grid cell that the dragged snapshot is over and passes the move to DragController. It
 * converts the session bounds from layout to grid coordinates and lets checkEdgeScroll act near
 * the edges. Otherwise it scans the visible children once, noting the dragged item's index and the
 * first cell that the snapshot covers enough of.
 */
package com.alrivik.feature.navigation.view;

import android.graphics.Rect;
import android.view.View;

final class DropTargetTracker implements HoverListener {
   final DragController controller;
   /**
    * Set by the controller before each update; an update does nothing while it is null.
    */
   DragSession session;

   DropTargetTracker(DragController controller) {
      this.controller = controller;
   }

   @Override
   public final void updateDropTarget() {
      if(this.controller.getGridView() != null && this.session != null) {
         Rect rect = new Rect();
         if(session.bounds != null) {
            rect.set(session.bounds);
            Rect offset = new Rect();
            ViewGeometry.computeRelativeRect(this.controller.getGridView(), this.controller.layout, offset);
            rect.offset(-offset.left, -offset.top);
         }

         if(!this.controller.checkEdgeScroll(rect.top)) {
            this.controller.getGridView().cancelScroll();
            int index = 0;
            int state = 0;
            int targetIndex = -1;
            int draggedIndex = -1;
            // One pass over the visible children: draggedIndex is matched by item id, and the
            // first qualifying cell becomes the target and sets state to 1, which later iterations
            // carry along.
            while(index < this.controller.getGridView().getChildCount()) {
               View child = this.controller.getGridView().getChildAt(index);
               if(((NavigationWidget)child).getWidgetInfo().id == this.session.item.id) {
                  draggedIndex = index;
               }

               int overlap;
               if(targetIndex == -1) {
                  Rect childRect = ViewGeometry.getViewRect(child);
                  int kind = ((NavigationWidget)child).getWidgetInfo().type;
                  // Items of type 1 or 2 never become drop targets.
                  if(kind != 1 && kind != 2) {
                     // Ratios are taken against the child's area and width: a 100x100 cell
                     // overlapped by 60x70 gives areaRatio 0.42 and widthRatio 0.6, which passes
                     // the 0.35 check. No overlap and exact full overlap (ratio 1) are both
                     // ignored.
                     float area = childRect.width() * childRect.height();
                     Rect intersection = ViewGeometry.intersectRects(rect, childRect);
                     float areaRatio = intersection.width() * intersection.height() / area;
                     float widthRatio = (float)intersection.width() / childRect.width();
                     // A cell becomes the target once the dragged item covers enough of it.
                     if(areaRatio > 0.0F && areaRatio < 1.0F) {
                        if(areaRatio > 0.48F || widthRatio > 0.8F) {
                           overlap = 1;
                        } else if(areaRatio > 0.35F) {
                           overlap = 1;
                        } else {
                           overlap = 0;
                        }
                     } else {
                        overlap = 0;
                     }
                  } else {
                     overlap = 0;
                  }

                  if(overlap > 0) {
                     // Stored on the session, where animateIntoPlace uses it as the drop
                     // destination.
                     this.session.targetView = child;
                     targetIndex = index;
                  } else {
                     overlap = state;
                  }
               } else {
                  overlap = state;
               }

               index++;
               state = overlap;
            }

            // Only a found target triggers a move. draggedIndex stays -1 when the dragged item has
            // no visible child, which moveToTarget treats as a move from outside the visible
            // cells.
            if(state == 1) {
               DragController.moveToTarget(this.controller, this.session, draggedIndex, targetIndex);
            } else if(state == 2) {
               this.controller.dragPosition = -1;
            }
         }
      }
   }
}
