/* Stand-in for the maker's URL helper. */
package com.ucweb.common.util.net;

import android.net.Uri;

public final class UrlUtils {

    /** A url whose scheme is not http or https, e.g. javascript:, about: or file:. */
    public static boolean isSpecialUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    /** The last path segment of the url (it may lack an extension), or null. */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).getLastPathSegment();
    }

    /** The host of the url; a url without scheme is read as http. */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String s = url.trim();
        if (!s.contains("://")) {
            s = "http://" + s;
        }
        return Uri.parse(s).getHost();
    }
}
