/*
 * Grid of launcher widgets that serves as the surface for drag-and-drop reordering. It keeps its
 * own column count and spacing, which applyColumns pushes into GridView. It saves its instance
 * state when detached and restores it when attached again. While an item is dragged, it staggers
 * cell-shift animations through a WidgetAnimator and starts or stops edge auto scrolling through
 * an EdgeScrollHandler. getDropRect gives the spot for a cell appended after the last visible
 * child, used when a drop lands past the end.
 */
package com.alrivik.feature.navigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.view.Gravity;
import android.widget.GridView;

import com.browser.pro.R;
import com.ucweb.common.util.reflect.ReflectionHelper;
import com.alrivik.ui.theme.ThemeResources;

public final class AppGridView extends GridView {
   /**
    * Captured in onDetachedFromWindow and replayed on the next attach, so the grid's saved state,
    * such as its position, survives being removed and re-added.
    */
   private Parcelable savedState;
   private EdgeScrollHandler scrollHandler;
   public WidgetAnimator animator;
   /**
    * getNumColumns is overridden to return this field, so it must agree with what applyColumns
    * last pushed to GridView.
    */
   int numColumns = 1;
   int verticalSpacing = 0;

   public AppGridView(Context context) {
      super(context);
      this.setStretchMode(STRETCH_COLUMN_WIDTH);
      this.setCacheColorHint(Color.TRANSPARENT);
      this.setSelector(new ColorDrawable(Color.TRANSPARENT));
      this.setFadingEdgeLength(0);
      this.setVerticalScrollBarEnabled(false);
      this.setGravity(Gravity.CENTER);
      this.setClipToPadding(false);
      this.animator = new WidgetAnimator(this);
      this.scrollHandler = new EdgeScrollHandler(this);
   }

   /**
    * Call after changing numColumns or verticalSpacing; setting the fields alone does not change
    * the layout.
    */
   final void applyColumns() {
      this.setNumColumns(this.numColumns);
      this.setVerticalSpacing(this.verticalSpacing);
   }

   @Override
   protected final void onAttachedToWindow() {
      super.onAttachedToWindow();
      if(this.savedState != null) {
         this.onRestoreInstanceState(this.savedState);
      }
   }

   @Override
   protected final void onDetachedFromWindow() {
      this.savedState = this.onSaveInstanceState();
      super.onDetachedFromWindow();
   }

   /**
    * Slides the children between from and to by one cell, each starting 20 ms after the previous
    * one. Moving forward, e.g. from 2 to 5, children 3, 4 and 5 each move onto the cell before
    * them. Moving back, children from-1 down to to each move onto the next cell. Nothing runs with
    * no children, a negative index or from == to, and endAction is handed to every animation.
    */
   public final void animateShift(int from, int to, int widgetCount, Runnable endAction) {
      if(this.animator.gridView.getChildCount() > 0 && from >= 0 && to >= 0 && from != to) {
         int delay = 0;
         if(from < to) {
            for(int index = from + 1; index <= to; index++) {
               this.animator.animateMoveToView(this.animator.gridView.getChildAt(index), this.animator.gridView.getChildAt(index - 1), delay, endAction);
               delay += 20;
            }
         } else {
            // from equal to the widget count means the move starts past the last widget: child
            // from-1 first goes to the drop rect with no delay, then the loop continues one index
            // lower, 20 ms later.
            if(from == widgetCount) {
               Rect rect = this.animator.gridView.getDropRect();
               this.animator.animateMoveToRect(this.animator.gridView.getChildAt(from - 1), rect, 0L, endAction);
               delay = 20;
               from--;
            }

            for(int index = from - 1; index >= to; index--) {
               this.animator.animateMoveToView(this.animator.gridView.getChildAt(index), this.animator.gridView.getChildAt(index + 1), delay, endAction);
               delay += 20;
            }
         }
      }
   }

   /**
    * Detaches every child's animation and empties the running set, so hasAnimations reports false
    * afterwards.
    */
   public final void clearAnimations() {
      for(int index = 0; index < this.getChildCount(); index++) {
         this.getChildAt(index).setAnimation(null);
      }

      this.animator.runningAnimations.clear();
   }

   public final boolean hasAnimations() {
      return this.animator.runningAnimations.size() > 0;
   }

   // Rect of the cell that follows the last visible child.
   public final Rect getDropRect() {
      Rect rect = ViewGeometry.getViewRect(this.getChildAt(this.getChildCount() - 1));
      // When the last row is full, e.g. 10 children in 5 columns, the new cell goes under the
      // first child of that row, one widget height plus the spacing lower. Otherwise it sits one
      // column step to the right of the last child.
      if(this.getChildCount() >= this.getNumColumns() && this.getChildCount() % this.getNumColumns() == 0) {
         rect = ViewGeometry.getViewRect(this.getChildAt(this.getChildCount() - this.getNumColumns()));
         int spacing;
         // Below KitKat the spacing is read by reflection from the mVerticalSpacing field, and 0
         // is used when that value is not an Integer.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            spacing = this.getVerticalSpacing();
         } else {
            Object value = ReflectionHelper.getFieldValue(this, "mVerticalSpacing");
            spacing = value instanceof Integer ? ((Integer)value).intValue() : 0;
         }

         rect.offset(0, spacing + (int)ThemeResources.getDimension(R.dimen.launcher_widget_height_portrait));
      } else {
         int freeSpace = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight()
               - (int)ThemeResources.getDimension(R.dimen.launcher_widget_width_portrait) * this.getNumColumns();
         rect.offset((this.getNumColumns() > 1 ? freeSpace / this.getNumColumns() - 1 : 0)
               + (int)ThemeResources.getDimension(R.dimen.launcher_widget_width_portrait), 0);
      }

      return rect;
   }

   @Override
   public final int getNumColumns() {
      return this.numColumns;
   }

   /**
    * Stops auto scrolling by removing the pending AutoScrollTask; does nothing when no scroll is
    * running.
    */
   public final void cancelScroll() {
      EdgeScrollHandler handler = this.scrollHandler;
      if(handler.running) {
         handler.running = false;
         handler.handler.removeCallbacks(handler.task);
      }
   }

   /**
    * Starts the repeating scroll task in the given direction. A call while a scroll is already
    * running is ignored, so the direction only changes after cancelScroll.
    */
   public final void startScroll(int direction) {
      EdgeScrollHandler handler = this.scrollHandler;
      if(!handler.running) {
         handler.running = true;
         handler.task.direction = direction;
         handler.handler.post(handler.task);
      }
   }
}
