/*
 * A Runnable that IconButton posts on release or cancel to restore the icon's full alpha through
 * setIconPressed(false).
 */
package com.uc.woodpecker.view;

final class ResetPressedTask implements Runnable {
  final IconButton button;
  
  ResetPressedTask(IconButton button) {
    this.button = button;
  }
  
  @Override
  public final void run() {
    button.setIconPressed(false);
  }
}
