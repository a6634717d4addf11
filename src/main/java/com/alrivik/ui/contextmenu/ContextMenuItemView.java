/*
 * TextView subclass used for context menu rows. Each constructor forwards to TextView with a
 * default style attribute of 0 and, where none are given, null attributes.
 */
package com.alrivik.ui.contextmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ContextMenuItemView extends TextView {

    public ContextMenuItemView(Context context) {
        super(context, null, 0);
    }

    public ContextMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ContextMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
}
