/*
 * Receives a drag session once its item has settled after release.
 */
package com.alrivik.feature.navigation.view;

public interface DropListener {
   void onDropped(DragSession session);
}
