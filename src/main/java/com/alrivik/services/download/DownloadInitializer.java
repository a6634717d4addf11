package com.alrivik.services.download;

import com.alrivik.init.InitListener;
import com.alrivik.init.ListenerRegistry;
import com.ucweblib.filedownloader.y;

public final class DownloadInitializer implements InitListener {
    @Override
    public final void onInit() {
        // Deregisters first, so this setup runs once per registration.
        ListenerRegistry.getInstance().unregister(this);

        DownloadManager mgr = DownloadManagerHolder.getManager();

        y.a();
        if (!y.c()) {
            y.a();
            y.b();
            // An earlier listener goes to y.b before mgr.listener is replaced with a fresh
            // ManagerCallback.
            if (mgr.listener != null) {
                y.a();
                y.b(mgr.listener);
            }
            mgr.listener = new ManagerCallback(mgr);
            y.a();
            y.a(mgr.listener);
        }

        DownloadManagerHolder.getManager();
        // Only tasks constructed after this point attach the adapter.
        DownloadTask.listener = new ListenerAdapter(this);
    }
}
