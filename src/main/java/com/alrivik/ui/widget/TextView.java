package com.alrivik.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base text view of the app's widgets.
 */
public class TextView extends android.widget.TextView {

  public TextView(Context context) {
    super(context);
  }

  public TextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
