/* Stand-in for the maker's file-download engine: the downloads now running, by id. */
package com.ucweblib.filedownloader;

import java.util.concurrent.ConcurrentHashMap;

public final class f {
    private static final f instance = new f();
    final ConcurrentHashMap<Integer, a_2> running = new ConcurrentHashMap<>();

    public static f a() {
        return instance;
    }

    /**
     * The running download with this id, or null.
     */
    public a_2 b(int id) {
        return running.get(id);
    }
}
