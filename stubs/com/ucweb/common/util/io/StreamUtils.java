/* Stand-in for the maker's stream helper. */
package com.ucweb.common.util.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    /** Copies everything from in to out; returns the byte count, or -1 when the copy failed. */
    public static long copy(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        long total = 0;
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                total += n;
            }
        } catch (IOException e) {
            return -1;
        }
        return total;
    }

    /** All bytes of the stream (which is then closed), or null for a null stream or a failed read. */
    public static byte[] readBytes(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            return copy(in, out) < 0 ? null : out.toByteArray();
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
