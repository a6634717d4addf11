package com.alrivik.feature.inputpanel.side;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The input panel's side row, placed above its field.
 */
public final class SidePanel extends FrameLayout {
    public SidePanel(Context context) {
        super(context);
    }
}
