/* Stand-in for the maker's file-download engine: listener of one download, called on the main thread. */
package com.ucweblib.filedownloader;

public abstract class FileDownloadListener {
    /** Pending (status 1). */
    protected abstract void pending(FileDownload download, int soFarBytes, int totalBytes);

    /** Progress (status 3). */
    protected abstract void progress(FileDownload download, int soFarBytes, int totalBytes);

    /** Completed (status -3). */
    protected abstract void completed(FileDownload download);

    /** Paused (status -2). */
    protected abstract void paused(FileDownload download, int soFarBytes, int totalBytes);

    /** Error (status -1). */
    protected abstract void error(FileDownload download, Throwable error);

    /** Warn: the same download is already running (status -4). */
    protected abstract void warn(FileDownload download);
}
