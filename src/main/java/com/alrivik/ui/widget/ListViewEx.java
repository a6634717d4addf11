package com.alrivik.ui.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * Base list view of the app's widgets.
 */
public class ListViewEx extends ListView {

  public ListViewEx(Context context) {
    super(context);
  }
}
