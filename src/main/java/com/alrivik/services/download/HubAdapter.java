/*
 * Turns FileDownloader lifecycle callbacks into integer statuses for every TaskCallback in the
 * shared CallbackHub, passing on the DownloadItem stored in the download's tag. Byte counts and
 * errors are not passed on, and completion also sends one DOWNLOAD_TASK_COMPLETED message.
 */
package com.alrivik.services.download;

import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.ucweblib.filedownloader.FileDownload;
import com.ucweblib.filedownloader.FileDownloadListener;

import hugo.weaving.DebugLog;

/**
 * Forwards each download callback to every TaskCallback as a status. Downloads whose tag is not a
 * DownloadItem are skipped.
 */
final class HubAdapter extends FileDownloadListener {
    /**
     * The shared hub, whose callbacks list is read on every event, so callbacks added later still
     * receive events.
     */
    final CallbackHub hub;

    HubAdapter(CallbackHub callbacks) {
        hub = callbacks;
    }

    @Override
    @DebugLog
    protected final void pending(FileDownload download, int soFarBytes, int totalBytes) {
        // 1 means pending. The tag check runs inside the loop, so a download whose tag is not an
        // item reaches no callback.
        int status = 1;
        for (TaskCallback cb : this.hub.callbacks) {
            if (download.tag instanceof DownloadItem) {
                cb.onDownloadEvent((DownloadItem) download.tag, status);
            }
        }
    }

    @Override
    @DebugLog
    protected final void progress(FileDownload download, int soFarBytes, int totalBytes) {
        // 3 means progress, sent on each progress callback without the byte counts.
        int status = 3;
        for (TaskCallback callback : this.hub.callbacks) {
            if (download.tag instanceof DownloadItem) {
                callback.onDownloadEvent((DownloadItem) download.tag, status);
            }
        }
    }

    @Override
    @DebugLog
    protected final void completed(FileDownload download) {
        // DOWNLOAD_TASK_COMPLETED is sent once after all callbacks have run, even when none are
        // registered.
        int status = -3;
        // -3 means completed.
        for (TaskCallback callback : this.hub.callbacks) {
            if (download.tag instanceof DownloadItem) {
                callback.onDownloadEvent((DownloadItem) download.tag, status);
            }
        }
        MessageDispatcher.getInstance().sendMessage(MessageIds.DOWNLOAD_TASK_COMPLETED);
    }

    @Override
    @DebugLog
    protected final void paused(FileDownload download, int soFarBytes, int totalBytes) {
        // -2 means paused.
        int status = -2;
        for (TaskCallback callback : this.hub.callbacks) {
            if (download.tag instanceof DownloadItem) {
                callback.onDownloadEvent((DownloadItem) download.tag, status);
            }
        }
    }

    @Override
    @DebugLog
    protected final void error(FileDownload download, Throwable error) {
        // -1 means error. The Throwable is dropped, so callbacks can query getErrorCode on the
        // item instead.
        int status = -1;
        for (TaskCallback callback : this.hub.callbacks) {
            if (download.tag instanceof DownloadItem) {
                callback.onDownloadEvent((DownloadItem) download.tag, status);
            }
        }
    }

    @Override
    @DebugLog
    protected final void warn(FileDownload download) {
        // -4 means warn.
        int status = -4;
        for (TaskCallback callback : this.hub.callbacks) {
            if (download.tag instanceof DownloadItem) {
                callback.onDownloadEvent((DownloadItem) download.tag, status);
            }
        }
    }
}
