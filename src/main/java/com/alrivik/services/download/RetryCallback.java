package com.alrivik.services.download;

import com.ucweblib.filedownloader.b_2;

final class RetryCallback extends b_2 {
    final DownloadTask task;
    final DownloadManager manager;

    RetryCallback(DownloadManager obj, DownloadTask task) {
        super();
        manager = obj;
        this.task = task;
    }

    /**
     * Runs the held task when this callback fires. b leaves the task unrun.
     */
    @Override
    public final void a() {
        DownloadManager.executeTask(task);
    }

    @Override
    public final void b() {
    }
}
