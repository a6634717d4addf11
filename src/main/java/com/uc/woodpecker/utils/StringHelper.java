package com.uc.woodpecker.utils;

/**
 * Only null and zero length count as empty; a string of spaces does not.
 */
public final class StringHelper {
    /** null or no characters. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
