/* Stand-in for the maker's IO helper. */
package com.ucweb.common.util.io;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {

    /** Closes a stream, ignoring null and close failures. */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            // ignored
        }
    }
}
