/*
 * Repeating step of edge auto scrolling: each run moves the owner by a fixed step through
 * EdgeScrollHandler.scrollBy, negative for UP and positive otherwise. It then reposts itself on
 * the owner's handler until cancelScroll removes it.
 */
package com.alrivik.feature.navigation.view;

import com.ucweb.common.util.AppContext;
import com.ucweb.common.util.view.IdGenerator;

public final class AutoScrollTask implements Runnable {
   public int direction;
   final EdgeScrollHandler owner;

   public AutoScrollTask(EdgeScrollHandler owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      int step = (int)IdGenerator.dpToPx(AppContext.getContext(), 5.0F);
      if(this.direction == EdgeScrollHandler.UP) {
         EdgeScrollHandler.scrollBy(this.owner, -step);
      } else {
         EdgeScrollHandler.scrollBy(this.owner, step);
      }

      // Repeat roughly once per frame.
      this.owner.handler.postDelayed(this.owner.task, 16L);
   }
}
