/* Stand-in for the maker's string helper. */
package com.ucweb.common.util.text;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Not null and not only white space. */
    public static boolean hasText(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Splits on the literal separator (not a regular expression). */
    public static String[] split(String s, String separator) {
        if (s == null) {
            return null;
        }
        return s.split(java.util.regex.Pattern.quote(separator));
    }

    /** The number, or 0 when the text is not a number. */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
