package com.alrivik.services.download;

import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.ucweblib.filedownloader.a_2;
import com.ucweblib.filedownloader.g;

import hugo.weaving.DebugLog;

/**
 * Forwards each download callback to every TaskCallback as a status. Downloads whose e_3 is not a
 * DownloadItem are skipped.
 */
final class HubAdapter extends g {
    final CallbackHub hub;

    HubAdapter(CallbackHub callbacks) {
        hub = callbacks;
    }

    @Override
    @DebugLog
    protected final void a(a_2 download, int soFarBytes, int totalBytes) {
        int status = 1;
        // Iterates the live list, so adding or removing callbacks from inside onDownloadEvent
        // throws ConcurrentModificationException.
        for (TaskCallback cb : this.hub.callbacks) {
            if (download.e_3 instanceof DownloadItem) {
                cb.onDownloadEvent((DownloadItem) download.e_3, status);
            }
        }
    }

    @Override
    @DebugLog
    protected final void b(a_2 download, int soFarBytes, int totalBytes) {
        int status = 3;
        for (TaskCallback callback : this.hub.callbacks) {
            if (download.e_3 instanceof DownloadItem) {
                callback.onDownloadEvent((DownloadItem) download.e_3, status);
            }
        }
    }

    @Override
    @DebugLog
    protected final void a(a_2 download) {
        // DOWNLOAD_TASK_COMPLETED is sent once after all callbacks have run, even when none are
        // registered.
        int status = -3;
        for (TaskCallback callback : this.hub.callbacks) {
            if (download.e_3 instanceof DownloadItem) {
                callback.onDownloadEvent((DownloadItem) download.e_3, status);
            }
        }
        MessageDispatcher.getInstance().sendMessage(MessageIds.DOWNLOAD_TASK_COMPLETED);
    }

    @Override
    @DebugLog
    protected final void c(a_2 download, int soFarBytes, int totalBytes) {
        int status = -2;
        for (TaskCallback callback : this.hub.callbacks) {
            if (download.e_3 instanceof DownloadItem) {
                callback.onDownloadEvent((DownloadItem) download.e_3, status);
            }
        }
    }

    @Override
    @DebugLog
    protected final void a(a_2 download, Throwable error) {
        int status = -1;
        for (TaskCallback callback : this.hub.callbacks) {
            if (download.e_3 instanceof DownloadItem) {
                callback.onDownloadEvent((DownloadItem) download.e_3, status);
            }
        }
    }

    @Override
    @DebugLog
    protected final void b(a_2 download) {
        int status = -4;
        for (TaskCallback callback : this.hub.callbacks) {
            if (download.e_3 instanceof DownloadItem) {
                callback.onDownloadEvent((DownloadItem) download.e_3, status);
            }
        }
    }
}
