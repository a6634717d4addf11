/*
 * A view whose background BaseDialog reapplies on each onStart.
 */
package com.alrivik.ui.dialog;

public interface DialogThemeable {
    public void applyBackground();
}
