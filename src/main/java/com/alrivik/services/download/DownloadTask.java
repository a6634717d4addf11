/*
 * A download backed by FileDownloader, with its fields copied from a DownloadSpec at construction.
 * Live figures come from FileDownloader while it is ready and from the manager's cached model
 * otherwise. start and cancel go through the shared DownloadManager, which acts on this task's id.
 */
package com.alrivik.services.download;

import com.alrivik.util.debug.AssertUtil;
import com.ucweblib.filedownloader.FileDownloader;

public final class DownloadTask extends DownloadItem {
    /**
     * Set by DownloadInitializer, and each task built after that adds it once to its own
     * listeners.
     */
    static DownloadListener listener;
    public String path;
    public String url;
    public String title;
    /**
     * Used both as the TaskStore key and as the FileDownloader download id.
     */
    public int id;
    public String mimeType;
    public String refUrl;
    public long createdAt;

    public DownloadTask(int id, DownloadSpec spec, long createdAt) {
        this.id = id;
        // Values are copied, so later edits to the request do not reach this task.
        url = spec.request.url;
        title = spec.request.fileName;
        path = spec.request.filePath;
        mimeType = spec.request.mimeType;
        refUrl = spec.request.refUrl;
        this.createdAt = createdAt;

        if (listener != null) {
            DownloadListener dle = listener;
            AssertUtil.assertNotNull(dle);
            if (dle != null) {
                // Locking on listeners around the contains check keeps the shared listener from
                // being added twice.
                synchronized (listeners) {
                    if (!listeners.contains(dle)) {
                        this.listeners.add(dle);
                    }
                }
            }
        }
    }

    @Override
    public final String toString() {
        // Example: id 3 titled "a.zip" prints "id:3 title:a.zip url:" followed by the url, path,
        // mimetype and refurl.
        return "id:" + id + " title:" + title + " url:" + url + " path:" + path + " mimetype:" + mimeType + " refurl:" + refUrl;
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final String getMimeType() {
        return mimeType;
    }

    /**
     * When FileDownloader.isReady() is false, total, status and downloaded size come from getModelValue with types 2,
     * 1 and 3.
     */
    @Override
    public final long getTotalSize() {
        DownloadManager manager = DownloadManagerHolder.getManager();
        int id = this.id;
        // Both branches overwrite the -1, and without a cached model the fallback returns 0.
        long result = -1L;
        FileDownloader.warmUp();
        if (FileDownloader.isReady()) {
            FileDownloader.warmUp();
            result = FileDownloader.getTotal(id);
        } else {
            result = manager.getModelValue(2, id);
        }

        return result;
    }

    @Override
    public final int getStatus() {
        DownloadManager manager = DownloadManagerHolder.getManager();
        int id = this.id;
        int result = 0;
        FileDownloader.warmUp();
        if (FileDownloader.isReady()) {
            FileDownloader.warmUp();
            result = FileDownloader.getStatus(id);
        } else {
            // Falls back to the cached model's status, cast from long, or 0 when no model exists
            // for the id.
            result = (int) manager.getModelValue(1, id);
        }
        return result;
    }

    /**
     * When FileDownloader.isReady() is false, the error code stays 0.
     */
    @Override
    public final int getErrorCode() {
        DownloadManagerHolder.getManager();
        int id = this.id;
        int result = 0;
        FileDownloader.warmUp();
        if (FileDownloader.isReady()) {
            FileDownloader.warmUp();
            result = FileDownloader.getErrorCode(id);
        }
        return result;
    }

    @Override
    public final long getDownloadedSize() {
        DownloadManager manager = DownloadManagerHolder.getManager();
        int id = this.id;
        long result = 0L;
        FileDownloader.warmUp();
        if (FileDownloader.isReady()) {
            FileDownloader.warmUp();
            result = FileDownloader.getSoFar(id);
        } else {
            // Falls back to the model's bytes so far, or 0 when no model exists for the id.
            result = manager.getModelValue(3, id);
        }

        return result;
    }

    @Override
    public final void start() {
        // Does nothing unless the task is in the manager's TaskStore, since startTask looks it up
        // by id.
        DownloadManagerHolder.getManager().startTask(id);
    }

    /**
     * Acts only when FileDownloader.isReady() holds. Unlike start, nothing is queued to run later.
     */
    @Override
    public final void cancel() {
        DownloadManagerHolder.getManager();
        DownloadManager.cancelTask(id);
    }
}
