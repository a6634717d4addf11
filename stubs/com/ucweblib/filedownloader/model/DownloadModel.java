/* Stand-in for the maker's file-download engine: the state record of one download. */
package com.ucweblib.filedownloader.model;

public final class DownloadModel {
    /** Download id. */
    public int id;
    /** Status: 1 pending, 3 progress, -3 completed, -2 paused, -1 error, 0 unknown. */
    public volatile byte status;
    /** Total bytes, 0 while unknown. */
    public volatile long total;
    /** Bytes on disk so far. */
    public volatile long soFar;
    /** HTTP status of a failed response, else 0. */
    public volatile int errorCode;

    public DownloadModel(int id) {
        this.id = id;
    }
}
