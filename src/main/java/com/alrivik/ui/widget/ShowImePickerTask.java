/*
 * Opens the system input method picker for the edit field's context, doing nothing when the
 * service is unavailable.
 */
package com.alrivik.ui.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowImePickerTask implements Runnable {
  final EditText editText;
  
  ShowImePickerTask(EditText editText) {
    this.editText = editText;
  }

  @Override
  public final void run() {
    InputMethodManager manager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (manager != null) {
      manager.showInputMethodPicker();
    }
  }
}
