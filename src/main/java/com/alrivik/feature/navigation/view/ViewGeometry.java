/*
 * Static rect and list helpers for the drag code. computeRelativeRect writes into one shared
 * static location buffer, so its calls must not overlap across threads.
 */
package com.alrivik.feature.navigation.view;

import android.graphics.Rect;
import android.view.View;

import java.util.List;

public final class ViewGeometry {
   private static int[] tmpLocation;

   static {
      tmpLocation = new int[2];
   }

   // Bounds of view relative to the window position of relativeTo.
   public static void computeRelativeRect(View view, View relativeTo, Rect out) {
      relativeTo.getLocationInWindow(tmpLocation);
      int originX = tmpLocation[0];
      int originY = tmpLocation[1];
      view.getLocationInWindow(tmpLocation);
      int viewX = tmpLocation[0];
      int viewY = tmpLocation[1];
      int left = viewX - originX;
      int top = viewY - originY;
      // The size comes from the measured width and height, so the rect is empty before the first
      // measure.
      out.set(left, top, view.getMeasuredWidth() + left, view.getMeasuredHeight() + top);
   }

   /**
    * Removes the item at from and reinserts it at to in the shortened list: moving 0 to 2 in
    * [a,b,c,d] gives [b,c,a,d].
    */
   public static <T extends List> T moveListItem(T list, int from, int to) {
      list.add(to, list.remove(from));
      return list;
   }

   /**
    * Bounds relative to the parent; a null view gives an empty rect at 0,0.
    */
   public static Rect getViewRect(View view) {
      Rect rect = new Rect();
      if(view != null) {
         rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
      }

      return rect;
   }

   public static Rect intersectRects(Rect first, Rect second) {
      Rect result = new Rect();
      // Overlap is computed only when the top-left corners lie within first's size of each other;
      // otherwise the result is empty. For example, (0,0,100,100) and (60,30,160,130) give
      // (60,30,100,100).
      if(Math.abs(first.left - second.left) <= first.width() && Math.abs(first.top - second.top) <= first.height()) {
         result.left = Math.max(first.left, second.left);
         result.top = Math.max(first.top, second.top);
         result.right = Math.min(first.right, second.right);
         result.bottom = Math.min(first.bottom, second.bottom);
      }

      return result;
   }
}
