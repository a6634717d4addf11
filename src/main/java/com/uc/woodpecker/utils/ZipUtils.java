package com.uc.woodpecker.utils;

import com.ucweb.common.util.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Utility class for compressing folders/files to ZIP archives.
 *
 */
public final class ZipUtils {

    /**
     * Compress a folder/file into a single zip file.
     *
     * @param sourceFolderPath Path to the source folder or file to compress.
     * @param zipFilePath Output path for the created zip file.
     * @return true if compression succeeded, otherwise false.
     */
    public static boolean zipFile(String sourceFolderPath, String zipFilePath) {
        // Returns false on any exception, including a missing source path or an unwritable zip
        // path.
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        boolean compressed = false;
        try {
            fos = new FileOutputStream(zipFilePath);
            zos = new ZipOutputStream(fos);
            File sourceFolder = new File(sourceFolderPath);
            // Entries are named relative to the source's parent, so the source's own name is the
            // root entry in the archive.
            String parentPath = sourceFolder.getParent() + File.separator;
            String folderName = sourceFolder.getName();
            // Only the top-level result counts; failures in nested children are logged but do not
            // change it.
            compressed = addToZip(parentPath, folderName, zos);
            // Mark end of zip entries
            zos.finish();
        } catch (Exception e) {
            compressed = false;
        } finally {
            // fos is closed before zos, so anything zos still buffers is not flushed; finish()
            // above must have run first.
            IOUtils.closeQuietly(fos);
            IOUtils.closeQuietly(zos);
        }
        return compressed;
    }

    /**
     * Add a file or directory (recursively) to the current zip output stream.
     *
     * @param parentFolder Parent directory path prefix.
     * @param entryPath Relative path for the zip entry.
     * @param zos Target zip output stream.
     * @return true on success, otherwise false.
     */
    private static boolean addToZip(String parentFolder, String entryPath, ZipOutputStream zos) {
        // Recursively writes one file as an entry, or walks a directory; returns false when zos is
        // null or an exception is caught.
        boolean added = false;
        if (zos != null) {
            File sourceFileOrFolder = new File(parentFolder + entryPath);
            FileInputStream fis = null;
            byte[] buffer = null;
            try {
                if (sourceFileOrFolder.isFile()) {
                    // Write file as a zip entry.
                    ZipEntry zipEntry = new ZipEntry(entryPath);
                    fis = new FileInputStream(sourceFileOrFolder);
                    zos.putNextEntry(zipEntry);
                    buffer = new byte[4096];
                    int readCount;
                    while ((readCount = fis.read(buffer)) != -1) {
                        zos.write(buffer, 0, readCount);
                    }
                    added = true;
                } else {
                    // Traverse children recursively.
                    String[] children = sourceFileOrFolder.list();
                    // list() returns null for a missing path or an I/O error; nothing is added.
                    if (children == null) {
                        return false;
                    }
                    // An empty directory gets a trailing-separator entry so it survives
                    // extraction.
                    if (children.length <= 0) {
                        // Add an entry for empty folders.
                        zos.putNextEntry(new ZipEntry(entryPath + File.separator));
                    }
                    for (int i = 0; i < children.length; i++) {
                        // A child's false result is ignored, so one unreadable file does not stop
                        // its siblings.
                        addToZip(parentFolder, entryPath + File.separator + children[i], zos);
                    }
                    added = true;
                }
            } catch (Exception e) {
                ErrorLogger.logError(e);
                added = false;
            } finally {
                // Runs for directories too, where no entry may be open; any exception from it is
                // logged, not propagated.
                if (zos != null) {
                    try {
                        zos.closeEntry();
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                    }
                }
                IOUtils.closeQuietly(fis);
            }
        }
        return added;
    }
}
