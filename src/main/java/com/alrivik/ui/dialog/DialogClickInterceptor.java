/*
 * Lets a caller block dismissal: returning true keeps the dialog open after a button click.
 */
package com.alrivik.ui.dialog;

public interface DialogClickInterceptor {
    public abstract boolean interceptButtonClick(BaseDialog dialog, int buttonId);
}
