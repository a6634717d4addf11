/* Stand-in for the maker's file-download engine: listener of one download, called on the main thread. */
package com.ucweblib.filedownloader;

public abstract class g {
    /** Pending (status 1). */
    protected abstract void a(a_2 download, int soFarBytes, int totalBytes);

    /** Progress (status 3). */
    protected abstract void b(a_2 download, int soFarBytes, int totalBytes);

    /** Completed (status -3). */
    protected abstract void a(a_2 download);

    /** Paused (status -2). */
    protected abstract void c(a_2 download, int soFarBytes, int totalBytes);

    /** Error (status -1). */
    protected abstract void a(a_2 download, Throwable error);

    /** Warn: the same download is already running (status -4). */
    protected abstract void b(a_2 download);
}
