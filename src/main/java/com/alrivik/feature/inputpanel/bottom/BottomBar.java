package com.alrivik.feature.inputpanel.bottom;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The input panel's bar below its field.
 */
public final class BottomBar extends FrameLayout {
    public BottomBar(Context context) {
        super(context);
    }
}
