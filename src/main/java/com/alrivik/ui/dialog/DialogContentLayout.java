/*
 * Vertical container set as each BaseDialog's content view; as a DialogThemeable it fetches its
 * background from the owning dialog again each time applyBackground runs, which BaseDialog does on
 * every onStart.
 */
package com.alrivik.ui.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public final class DialogContentLayout extends LinearLayout implements
        DialogThemeable {
    final BaseDialog dialog;

    public DialogContentLayout(BaseDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }


    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    public final void applyBackground() {
        setBackgroundDrawable(dialog.getContentBackground());
    }
}
