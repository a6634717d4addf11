package com.alrivik.ui.widget;

import android.content.Context;

/**
 * Base button of the app's widgets.
 */
public class Button extends android.widget.Button {

  public Button(Context context) {
    super(context);
  }
}
