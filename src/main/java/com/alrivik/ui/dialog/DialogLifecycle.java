/*
 * Calls that show or dismiss a dialog directly, bypassing DialogManager's queue.
 */
package com.alrivik.ui.dialog;

public interface DialogLifecycle {
    public void showDirectly();

    public void dismissDirectly();
}
