/*
 * Starts the creator's current download when the confirm dialog's positive button is pressed.
 * Other buttons do nothing, and false is returned either way.
 */
package com.alrivik.feature.downloadpage;

import com.alrivik.ui.dialog2.BaseDialog;
import com.alrivik.ui.dialog2.DialogKeyListener;

final class TaskStartDialogListener implements DialogKeyListener {
    final DownloadTaskCreator taskCreator;

    TaskStartDialogListener(DownloadTaskCreator downloadTaskCreator) {
        this.taskCreator = downloadTaskCreator;
    }

    @Override // com.alrivik.ui.dialog2.DialogKeyListener
    public final boolean onKey(int buttonId) {
        if (buttonId == BaseDialog.positiveId) {
            this.taskCreator.startDownloadTask();
        }
        return false;
    }
}
