/*
 * Abstract LinearLayout base for dialog parts, extended by DialogTitleBar.
 */
package com.alrivik.ui.widget.dialog;

import android.widget.LinearLayout;

public abstract class BaseDialogLinearLayout extends LinearLayout {

    protected BaseDialogLinearLayout() {
        super(null);
    }
}
