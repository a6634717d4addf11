/*
 * Final Button subclass for dialogs, built through its protected constructor.
 */
package com.alrivik.ui.widget.dialog;

import com.alrivik.ui.widget.Button;

public final class DialogButton extends Button {
    protected DialogButton() {
        super(null);
    }
}
