/*
 * A connection listener for the DownloadManager. On connect it starts every waiting task, empties
 * the list and flushes pending work, and on disconnect it only flushes.
 */
package com.alrivik.services.download;

import com.ucweblib.filedownloader.ConnectionListener;

final class ManagerCallback extends ConnectionListener {
    final DownloadManager manager;

    ManagerCallback(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void connected() {
        DownloadManager mgr = manager;
        for (DownloadTask task : mgr.tasks) {
            task.start();
        }
        mgr.tasks.clear();
        this.manager.flushPending();
    }

    @Override
    public final void disconnected() {
        manager.flushPending();
    }
}
