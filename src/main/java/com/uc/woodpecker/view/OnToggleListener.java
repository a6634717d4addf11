/*
 * Gets the new state of a ToggleDialog each time its icon is clicked.
 */
package com.uc.woodpecker.view;

public interface OnToggleListener {
  void onToggled(boolean on);
}
