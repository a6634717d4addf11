/*
 * One pending-queue node in DialogManager, pointing to a dialog waiting to be shown.
 */
package com.alrivik.ui.dialog;

final class DialogEntry {
    DialogLifecycle dialog;

    private DialogEntry() {
    }


    DialogEntry(byte ignored) {
        this();
    }
}
