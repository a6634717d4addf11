/*
 * Forwards a finished drop to the layout's navigator, with the dropped item and the adapter
 * position it landed on.
 */
package com.alrivik.feature.navigation.view;

final class ItemDropListener implements DropListener {
   final NavigationLayout layout;

   ItemDropListener(NavigationLayout layout) {
      this.layout = layout;
   }

   @Override
   public final void onDropped(DragSession session) {
      this.layout.navigator.onItemDropped(session.item, session.targetPosition);
   }
}
