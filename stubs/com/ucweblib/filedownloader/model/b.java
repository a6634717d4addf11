/* Stand-in for the maker's file-download engine: the state record of one download. */
package com.ucweblib.filedownloader.model;

public final class b {
    /** Download id. */
    public int b;
    /** Status: 1 pending, 3 progress, -3 completed, -2 paused, -1 error, 0 unknown. */
    public volatile byte f;
    /** Total bytes, 0 while unknown. */
    public volatile long h;
    /** Bytes on disk so far. */
    public volatile long g_3;
    /** HTTP status of a failed response, else 0. */
    public volatile int errorCode;

    public b(int id) {
        b = id;
    }
}
