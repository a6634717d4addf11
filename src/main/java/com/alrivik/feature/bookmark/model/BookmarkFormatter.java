package com.alrivik.feature.bookmark.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Content digest and content comparison of bookmark records.
 */
final class BookmarkFormatter {

    /**
     * MD5 hex of url, path, folder flag and device type joined by MARKER.
     */
    static String createFingerprint(String url, String path, int folder, String deviceType) {
        // A null field joins as the text "null". Device type counts here, unlike in isSameContent.
        String joined = url + BookmarkConstants.MARKER + path + BookmarkConstants.MARKER + folder
                + BookmarkConstants.MARKER + deviceType;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // When MD5 is unavailable, callers get no fingerprint.
            return null;
        }
    }

    /**
     * Same title, url, path and folder flag.
     */
    static boolean isSameContent(BookmarkFolder a, BookmarkFolder b) {
        // Ids, device type and the sync fields are not compared.
        return equals(a.title, b.title) && equals(a.url, b.url) && equals(a.path, b.path)
                && a.folder == b.folder;
    }

    private static boolean equals(String a, String b) {
        // Two nulls count as equal, but null and "" do not.
        return a == null ? b == null : a.equals(b);
    }
}
