/* Stand-in for the maker's bitmap helper: bitmap creation that gives null instead of throwing. */
package com.uc.util;

import android.graphics.Bitmap;

public final class BitmapUtils {

    /** A new bitmap, or null for a zero or negative size or when memory runs out. */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
