/*
 * On app init, starts the FileDownloader connection if it is not ready and registers a single
 * ManagerCallback for the manager. It then installs the ListenerAdapter that each new DownloadTask
 * adds to its listeners.
 */
package com.alrivik.services.download;

import com.alrivik.init.InitListener;
import com.alrivik.init.ListenerRegistry;
import com.ucweblib.filedownloader.FileDownloader;

public final class DownloadInitializer implements InitListener {
    @Override
    public final void onInit() {
        ListenerRegistry.getInstance().unregister(this);

        DownloadManager mgr = DownloadManagerHolder.getManager();

        FileDownloader.warmUp();
        if (!FileDownloader.isReady()) {
            FileDownloader.warmUp();
            FileDownloader.connect();
            // An earlier listener is removed before mgr.listener is replaced with a fresh
            // ManagerCallback.
            if (mgr.listener != null) {
                FileDownloader.warmUp();
                FileDownloader.removeConnectionListener(mgr.listener);
            }
            mgr.listener = new ManagerCallback(mgr);
            FileDownloader.warmUp();
            FileDownloader.addConnectionListener(mgr.listener);
        }

        DownloadManagerHolder.getManager();
        // This is set even when FileDownloader was already ready, and only tasks built after this
        // line receive the listener.
        DownloadTask.listener = new ListenerAdapter(this);
    }
}
