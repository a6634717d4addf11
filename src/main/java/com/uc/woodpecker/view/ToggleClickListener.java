/*
 * The click handler for ToggleDialog's icon. It flips the dialog's state, swaps the icon image to
 * match, and then tells the dialog's listener.
 */
package com.uc.woodpecker.view;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
  ToggleClickListener(ToggleDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view) {
    // The state is flipped before getIconResId is read, so the drawable and the listener's
    // argument both show the new state. Example: false becomes true, so checkedIconRes is shown
    // and onToggled(true) is sent.
    this.dialog.toggled = !this.dialog.toggled;
    this.dialog.icon.setImageDrawable(this.dialog.context.getResources().getDrawable(this.dialog.getIconResId()));
    if (this.dialog.onToggleListener != null)
      this.dialog.onToggleListener.onToggled(this.dialog.toggled); 
  }
  
  final ToggleDialog dialog;
}
