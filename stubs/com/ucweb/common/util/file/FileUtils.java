/* Stand-in for the maker's file helper. */
package com.ucweb.common.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Whole-file reads and writes.
 */
public final class FileUtils {

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes {@code len} bytes from {@code off}; with {@code create} the file and its parents are
     * created and the old content is overwritten, otherwise an existing file is appended to.
     */
    public static boolean writeBytes(File file, byte[] data, int off, int len, boolean create) {
        if (file == null || data == null) {
            return false;
        }
        if (create) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
        } else if (!file.exists()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file, !create)) {
            out.write(data, off, len);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Creates the file and its parent folders; returns it, or null when it cannot be made. */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
