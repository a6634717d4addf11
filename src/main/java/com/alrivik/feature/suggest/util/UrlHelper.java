package com.alrivik.feature.suggest.util;

/**
 * Turns typed or linked addresses into loadable urls.
 */
public final class UrlHelper {

    /**
     * Null for a null or blank url; a url without a scheme gets "http://". Nothing else changes,
     * so a query template keeps its %s.
     */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.length() == 0) {
            return null;
        }
        if (trimmed.contains("://") || trimmed.startsWith("javascript:") || trimmed.startsWith("about:")
                || trimmed.startsWith("data:") || trimmed.startsWith("ext:")) {
            return trimmed;
        }
        return "http://" + trimmed;
    }

    /** The url of an "ext:a:" link. */
    public static String convertA(String url) {
        return normalize(url.substring("ext:a:".length()));
    }

    /** The url of an "ext:as:" link. */
    public static String convertAs(String url) {
        // url must start with "ext:as:", because only that many characters are cut off before
        // normalizing.
        return normalize(url.substring("ext:as:".length()));
    }
}
