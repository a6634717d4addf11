/*
 * Gets an ActionView's result: confirmed when a touch is released over its icon area, and
 * dismissed otherwise.
 */
package com.uc.woodpecker.view;

public interface ActionListener {
  void onActionConfirmed(ActionView view);
  
  void onActionDismissed(ActionView view);
}
