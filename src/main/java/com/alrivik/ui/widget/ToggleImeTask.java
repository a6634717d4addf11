/*
 * Toggles the soft keyboard for the edit field: it shows it when hidden and hides it when shown,
 * passing no show flags and HIDE_NOT_ALWAYS as the hide flag.
 */
package com.alrivik.ui.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ToggleImeTask implements Runnable {
  final EditText editText;

  ToggleImeTask(EditText editText) {
    this.editText = editText;
  }

  @Override
  public final void run() {
    InputMethodManager manager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }
}
