package com.uc.woodpecker.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File paths of picked media, and whether a network is there.
 */
public final class UriUtils {
    /** The file path that the media store keeps for the uri, or null when it has none. */
    public static String getPath(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = AppContextHolder.getContext().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read; a uri the store does not know gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed in finally, so the cursor is closed even when reading the column throws.
            cursor.close();
        }
    }

    public static boolean isNetworkAvailable() {
        return com.ucweb.common.util.network.NetworkUtils.isConnected(AppContextHolder.getContext());
    }
}
