/*
 * Container used as BaseDialog's content view; BaseDialog sets it vertical and rows are stacked
 * into it.
 */
package com.alrivik.ui.dialog2;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public final class DialogButtonBar extends LinearLayout implements ThemeRefreshable {

    final BaseDialog owner;

    public DialogButtonBar(BaseDialog dialog, Context context) {
        super(context);
        owner = dialog;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touch handling is left to LinearLayout unchanged.
        return super.onTouchEvent(event);
    }

    @Override
    public final void refreshTheme() {
    }
}
