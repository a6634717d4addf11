/*
 * Handles a click on the download-started toast. It logs a stats event and sends the show-page
 * message, and the handler responds by opening the download list with the new task.
 */
package com.alrivik.feature.downloadpage;

import android.view.View;

import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.business.stat.StatsHelper;

final class TaskStartToastListener implements View.OnClickListener {
    final DownloadTaskCreator taskCreator;

    TaskStartToastListener(DownloadTaskCreator downloadTaskCreator) {
        this.taskCreator = downloadTaskCreator;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StatsHelper.onEvent("download", "c_e_toast", new String[0]);
        MessageDispatcher.getInstance().sendMessage(MessageIds.SHOW_DOWNLOAD_PAGE);
    }
}
