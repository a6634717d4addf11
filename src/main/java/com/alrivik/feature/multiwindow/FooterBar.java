package com.alrivik.feature.multiwindow;

import android.content.Context;
import android.view.View;

/**
 * Bar over the overview's lower part; the overview keeps it hidden.
 */
final class FooterBar extends View {
    FooterBar(Context context) {
        super(context);
    }
}
