/* Stand-in for the maker's file-download engine: the id of a download. */
package com.ucweblib.filedownloader.util;

public final class IdGenerator {
    /**
     * The same url saved to the same path always gives the same id, in every run, because the
     * id is also the key of the app's task table.
     */
    public static int generateId(String url, String path) {
        return (url + "\n" + path).hashCode();
    }
}
