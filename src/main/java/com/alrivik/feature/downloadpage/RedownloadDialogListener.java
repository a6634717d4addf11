/*
 * Ties the redownload dialog's buttons to one task id. The positive button restarts that task
 * through the presenter, and any other button does nothing. onKey returns false in every case.
 */
package com.alrivik.feature.downloadpage;

import com.alrivik.ui.dialog2.BaseDialog;
import com.alrivik.ui.dialog2.DialogKeyListener;

final class RedownloadDialogListener implements DialogKeyListener {
    final int taskId;
    final DownloadPageWindow window;

    RedownloadDialogListener(DownloadPageWindow downloadPageWindow, int taskId) {
        this.window = downloadPageWindow;
        this.taskId = taskId;
    }

    @Override // com.alrivik.ui.dialog2.DialogKeyListener
    public final boolean onKey(int buttonId) {
        if (buttonId == BaseDialog.positiveId) {
            this.window.presenter.redownloadTask(this.taskId);
        }
        return false;
    }
}
