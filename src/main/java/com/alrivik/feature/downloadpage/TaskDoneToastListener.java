/*
 * Handles a click on the download-completed toast. It records a stats event and sends the
 * show-page message, and the handler opens the download list in response.
 */
package com.alrivik.feature.downloadpage;

import android.view.View;

import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.business.stat.StatsHelper;

final class TaskDoneToastListener implements View.OnClickListener {
    final DownloadPageHandler handler;

    TaskDoneToastListener(DownloadPageHandler downloadPageHandler) {
        this.handler = downloadPageHandler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StatsHelper.onEvent("download", "c_c_toast", new String[0]);
        MessageDispatcher.getInstance().sendMessage(MessageIds.SHOW_DOWNLOAD_PAGE);
    }
}
