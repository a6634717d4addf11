/*
 * Maps a file extension to the name of a theme icon and loads that icon as an SVG drawable. A
 * fixed table of common extensions is checked first. Anything else falls back to the platform's
 * MIME type map, where the top-level type picks a broad category icon.
 */
package com.alrivik.feature.downloadpage.data;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alrivik.ui.theme.ThemeResources;

import java.util.Locale;

/**
 * Picks the theme icon of a downloaded file from its extension.
 */
public final class FileIconHelper {

    /**
     * The name gains ".svg" before the theme lookup, so "pdf" loads "download_file_type_pdf.svg".
     */
    public static Drawable getIcon(String extension) {
        return ThemeResources.getDrawable(getIconName(extension) + ".svg");
    }

    static String getIconName(String extension) {
        // Null and empty extensions, such as a path with no dot, get the unknown icon.
        if (TextUtils.isEmpty(extension)) {
            return "download_file_type_unknown";
        }
        // Locale.ROOT keeps lowercasing the same in every locale, so "PDF" and "pdf" reach the
        // same case.
        String ext = extension.toLowerCase(Locale.ROOT);
        switch (ext) {
            case "apk":
                return "download_file_type_apk";
            case "doc":
            case "docx":
                return "download_file_type_doc";
            case "xls":
            case "xlsx":
                return "download_file_type_xls";
            case "ppt":
            case "pptx":
                return "download_file_type_ppt";
            case "pdf":
                return "download_file_type_pdf";
            case "zip":
            case "rar":
            case "7z":
            case "gz":
            case "tar":
                return "download_file_type_rar";
            case "htm":
            case "html":
            case "mht":
                return "download_file_type_web";
            default:
                break;
        }
        // Extensions outside the table, such as "mp3", are resolved by the platform: an
        // "audio/..." type gives the music icon, and an unknown extension gives null and the
        // unknown icon.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mimeType == null) {
            return "download_file_type_unknown";
        } else if (mimeType.startsWith("audio/")) {
            return "download_file_type_music";
        } else if (mimeType.startsWith("video/")) {
            return "download_file_type_video";
        } else if (mimeType.startsWith("image/")) {
            return "download_file_type_picture";
        } else if (mimeType.startsWith("text/")) {
            return "download_file_type_text";
        }
        return "download_file_type_unknown";
    }
}
