package com.alrivik.services.download;

import com.ucweblib.filedownloader.ConnectionListener;

final class RetryCallback extends ConnectionListener {
    final DownloadTask task;
    final DownloadManager manager;

    RetryCallback(DownloadManager manager, DownloadTask task) {
        super();
        this.manager = manager;
        this.task = task;
    }

    /**
     * Runs the held task when this callback fires. disconnected leaves the task unrun.
     */
    @Override
    public final void connected() {
        DownloadManager.executeTask(task);
    }

    @Override
    public final void disconnected() {
    }
}
