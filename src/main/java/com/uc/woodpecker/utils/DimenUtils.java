package com.uc.woodpecker.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats for file names, and the space the floating bird keeps free at the bottom.
 */
public final class DimenUtils {
    public static int bottomMargin = 0;

    public static SimpleDateFormat getDateFormat(String pattern) {
        // A new instance each call, because SimpleDateFormat is not thread-safe; Locale.US keeps
        // the digits ASCII.
        return new SimpleDateFormat(pattern, Locale.US);
    }
}
