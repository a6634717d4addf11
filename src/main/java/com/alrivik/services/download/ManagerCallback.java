package com.alrivik.services.download;

import com.ucweblib.filedownloader.b_2;

final class ManagerCallback extends b_2 {
    final DownloadManager manager;

    ManagerCallback(DownloadManager queue) {
        manager = queue;
    }

    /**
     * Starts every queued task, then clears the queue so none is started twice.
     */
    @Override
    public final void a() {
        DownloadManager mgr = manager;
        for (DownloadTask task : mgr.tasks) {
            task.start();
        }
        mgr.tasks.clear();
        this.manager.flushPending();
    }

    @Override
    public final void b() {
        manager.flushPending();
    }
}
