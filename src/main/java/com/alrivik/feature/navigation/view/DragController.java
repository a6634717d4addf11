/*
 * Drives the reordering of grid cells while a widget is dragged over the navigation grid. A
 * DropTargetTracker, run by a HoverTimer 80 ms after scheduleHoverCheck, finds the cell that the
 * dragged snapshot covers and calls moveToTarget. moveToTarget records the move in the shared
 * ReorderTask and passes that task as the end action of the shift animations, and the task then
 * edits the adapter's list. On release, animateIntoPlace scales, fades and moves the snapshot to
 * its final cell and finishes with an AnimationEndRunnable, which reports the drop. setLayout must
 * be called first, since every other method reaches the grid through layout.
 */
package com.alrivik.feature.navigation.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Rect;

import com.alrivik.feature.navigation.view.gesture.DragConfig;
import com.alrivik.ui.interpolator.DampedOscillationInterpolator;

public final class DragController implements DragTarget {
   /**
    * One task is reused for every move, and each setMove overwrites its positions, so a run
    * applies the most recently recorded move.
    */
   protected ReorderTask reorderTask;
   protected NavigationLayout layout;
   DropListener dropListener;
   /**
    * Child index of the last hovered cell that moveToTarget handled, or -1 when there is none;
    * cancelDrag resets it.
    */
   int dragPosition;
   private HoverTimer hoverTimer;
   private DropTargetTracker hoverTracker;

   public DragController() {
      this.reorderTask = new ReorderTask(this);
      this.dragPosition = -1;
      this.hoverTimer = new HoverTimer();
      this.hoverTracker = new DropTargetTracker(this);
   }

   // Moves the dragged item towards the hovered cell and shifts the cells in between.
   static void moveToTarget(DragController controller, DragSession session, int fromIndex, int toIndex) {
      // Skips when nothing moved or when this hovered index was already handled, so repeated hover
      // checks over the same cell do nothing.
      if(fromIndex != toIndex && toIndex != controller.dragPosition) {
         controller.dragPosition = toIndex;
         if(fromIndex >= 0 && toIndex >= 0) {
            // fromIndex and toIndex are child indices; adding the first visible position turns
            // them into adapter positions, e.g. child 2 with first visible 10 gives position 12.
            session.targetPosition = controller.layout.gridView.getFirstVisiblePosition() + toIndex;
            controller.reorderTask.setMove(controller.layout.gridView.getFirstVisiblePosition() + fromIndex, controller.layout.gridView.getFirstVisiblePosition() + toIndex);
            controller.layout.gridView.animateShift(fromIndex, toIndex, controller.getAdapter().countWidgets(), controller.reorderTask);
         } else if(fromIndex < 0) {
            session.targetPosition = controller.layout.gridView.getFirstVisiblePosition() + toIndex;
            NavigationAdapter adapter = controller.getAdapter();
            WidgetInfo item = session.item;
            int itemPosition;
            if(adapter.items == null) {
               itemPosition = -1;
            } else {
               itemPosition = adapter.items.indexOf(item);
            }

            int targetPosition = controller.layout.gridView.getFirstVisiblePosition() + toIndex;
            controller.reorderTask.setMove(itemPosition, targetPosition);
            // An item missing from the list is kept as pendingSession, so the reorder task inserts it
            // instead of moving it.
            if(itemPosition < 0) {
               controller.reorderTask.pendingSession = session;
            } else if(targetPosition > itemPosition) {
               controller.layout.gridView.animateShift(0, toIndex, controller.getAdapter().countWidgets(), controller.reorderTask);
               return;
            }

            controller.layout.gridView.animateShift(controller.getAdapter().countWidgets(), toIndex, controller.getAdapter().countWidgets(), controller.reorderTask);
         }
      }
   }

   public final void setLayout(NavigationLayout layout) {
      this.layout = layout;
   }

   @Override
   public final void animateIntoPlace(DragSession session, Runnable endAction) {
      if(session != null) {
         if(!this.layout.gridView.hasAnimations()) {
            this.hoverTracker.session = session;
            this.hoverTracker.updateDropTarget();
         }

         Rect rect = new Rect();
         if(session.targetView != null && this.layout.gridView.indexOfChild(session.targetView) >= 0) {
            session.overlay.notifyChildRect(session.targetView, rect);
         } else if(session.sourceView != null && this.layout.gridView.indexOfChild(session.sourceView) >= 0) {
            session.overlay.notifyChildRect(session.sourceView, rect);
         } else {
            if(this.layout.gridView.getLastVisiblePosition() == this.getAdapter().getCount() - 1) {
               rect = ViewGeometry.getViewRect(this.layout.gridView.getChildAt(this.layout.gridView.getChildCount() - 1));
            } else {
               rect = this.layout.gridView.getDropRect();
            }

            // The fallback rect is in grid coordinates, so it is shifted by the grid's offset
            // inside the overlay.
            Rect offset = new Rect();
            ViewGeometry.computeRelativeRect(this.layout.gridView, session.overlay, offset);
            rect.offset(offset.left, offset.top);
            session.targetPosition = this.layout.adapter.getCount();
         }

         AnimationEndRunnable endRunnable = new AnimationEndRunnable(this, session, endAction);
         // A still-running lift scale towards 1.1 is cancelled so that it does not animate the
         // same property as the drop scale back to 1.0.
         if(session.scaleAnimator != null && session.scaleAnimator.isRunning()) {
            session.scaleAnimator.cancel();
         }

         session.settleOffset = 0;
         session.dropScaleAnimator = ObjectAnimator.ofFloat(session.visual, "scale", new float[]{session.visual.scale, 1.0F});
         session.dropScaleAnimator.setDuration(130L);
         session.dropScaleAnimator.addUpdateListener(new DropScaleUpdateListener(session));
         session.dropScaleAnimator.addListener(new DropScaleListener(session));
         session.dropScaleAnimator.setInterpolator(new DampedOscillationInterpolator((byte)0));
         session.dropScaleAnimator.start();
         session.animators.add(session.dropScaleAnimator);
         if(session.alphaAnimator != null && session.alphaAnimator.isRunning()) {
            session.alphaAnimator.cancel();
         }

         // Fades from the lifted alpha back to fully opaque (255).
         session.dropAlphaAnimator = ObjectAnimator.ofInt(session.visual, "alpha", new int[]{session.visual.alpha, 255});
         session.dropAlphaAnimator.setDuration(200L);
         session.dropAlphaAnimator.setInterpolator(session.alphaInterpolator);
         session.dropAlphaAnimator.addUpdateListener(new DropAlphaUpdateListener(session));
         session.dropAlphaAnimator.addListener(new DropAlphaListener(session));
         session.dropAlphaAnimator.start();
         session.animators.add(session.dropAlphaAnimator);
         int left = rect.left;
         int top = rect.top;
         if(session.bounds != null && session.overlay != null) {
            OverlayContainer overlay = session.overlay;
            overlay.touchEnabled = true;
            PropertyValuesHolder leftHolder = PropertyValuesHolder.ofInt("left", session.bounds.left, left);
            PropertyValuesHolder topHolder = PropertyValuesHolder.ofInt("top", session.bounds.top, top);
            ObjectAnimator moveAnimator = ObjectAnimator.ofPropertyValuesHolder(new RectWrapper(session.bounds), leftHolder, topHolder);
            // Distance is the straight line from the current bounds to the destination: dx 300 and
            // dy 400 give 500, divided by DragSession.speedFactor, and 330 ms is used when that
            // result is smaller.
            int dx = Math.abs(session.bounds.left - left);
            int dy = Math.abs(session.bounds.top - top);
            // Duration grows with the travelled distance, at least 330 ms.
            moveAnimator.setDuration(Math.max((long)((int)Math.sqrt(dy * dy + dx * dx) / DragSession.speedFactor), 330L));
            moveAnimator.setInterpolator(new DampedOscillationInterpolator((byte)0));
            moveAnimator.addUpdateListener(new MoveUpdateListener(session));
            moveAnimator.addListener(new MoveEndListener(session, endRunnable, overlay));
            moveAnimator.start();
            session.animators.add(moveAnimator);
         }

         session.targetView = null;
      }
   }

   @Override
   public final void returnItem(DragSession session) {
      this.getAdapter().setHiddenItem(session.item);
      session.targetView = session.sourceView;
   }

   @Override
   public final void scheduleHoverCheck(DragSession session) {
      if(!this.layout.gridView.hasAnimations() && !this.hoverTimer.scheduled) {
         this.hoverTracker.session = session;
         this.hoverTimer.listener = this.hoverTracker;
         this.hoverTimer.cancel();
         long now = System.currentTimeMillis();
         this.hoverTimer.scheduled = true;
         this.hoverTimer.fireAt = 80L + now;
         this.hoverTimer.handler.postDelayed(this.hoverTimer, this.hoverTimer.fireAt - now);
      }
   }

   @Override
   public final void cancelDrag() {
      this.layout.gridView.cancelScroll();
      this.dragPosition = -1;
      this.hoverTimer.cancel();
   }

   @Override
   public final boolean isDragEnabled() {
      return DragConfig.getInstance().enabled;
   }

   @Override
   public final void getDragBounds(Rect rect) {
      rect.set(0, 0, this.layout.gridView.getWidth(), this.layout.gridView.getHeight());
   }

   // Starts auto scrolling when the drag position is near the top or bottom edge.
   protected final boolean checkEdgeScroll(int y) {
      // Top 10% of the grid's height: in a 1000 px grid, y below 100 scrolls up unless the first
      // item already sits at the top padding.
      if(y < this.layout.gridView.getHeight() * 0.1F) {
         AppGridView grid = this.layout.gridView;
         boolean atTop = grid.getChildCount() > 0 && grid.getFirstVisiblePosition() == 0
               && grid.getChildAt(0).getTop() == grid.getPaddingTop();
         if(!atTop) {
            this.layout.gridView.startScroll(EdgeScrollHandler.UP);
            return true;
         }
      }

      // Beyond 80% of the height, y above 800 in the same grid, scrolling goes down unless the
      // last item is shown and its bottom is inside the bottom padding.
      if(y > this.layout.gridView.getHeight() * 0.8F) {
         AppGridView grid = this.layout.gridView;
         boolean atBottom = grid.getLastVisiblePosition() == grid.getAdapter().getCount() - 1
               && grid.getChildAt(grid.getChildCount() - 1).getBottom() <= grid.getHeight() - grid.getPaddingBottom();
         if(!atBottom) {
            this.layout.gridView.startScroll(EdgeScrollHandler.DOWN);
            return true;
         }
      }

      // false tells the tracker that no scroll was started, so it cancels scrolling and looks for
      // a target instead.
      return false;
   }

   /**
    * Runs first in ReorderTask.run, so no cell is left mid-animation when the list changes.
    */
   protected final void clearPending() {
      this.layout.gridView.clearAnimations();
   }

   /**
    * The cast holds while the grid's adapter is the NavigationAdapter that NavigationLayout
    * installs.
    */
   public final NavigationAdapter getAdapter() {
      return (NavigationAdapter)this.layout.gridView.getAdapter();
   }

   public final AppGridView getGridView() {
      return this.layout.gridView;
   }
}
