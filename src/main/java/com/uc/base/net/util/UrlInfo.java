package com.uc.base.net.util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The parts of a URL that requests and URL checks need: host, request path, and whether the host
 * is an IP address. A URL without a scheme is read as http.
 */
public final class UrlInfo {

    public String host;
    /** Request-URI: path plus query, "/" when the URL has no path. */
    public String path;
    public boolean isIp;

    /**
     * @throws URISyntaxException when the text is not a URL
     */
    public UrlInfo(String url) throws URISyntaxException {
        String text = url.trim();
        if (!text.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            text = "http://" + text;
        }
        URI uri = new URI(text);
        host = uri.getHost();
        String rawPath = uri.getRawPath();
        // Raw forms keep percent escapes as sent: "/a%20b" stays as it is.
        path = rawPath == null || rawPath.length() == 0 ? "/" : rawPath;
        if (uri.getRawQuery() != null) {
            path = path + "?" + uri.getRawQuery();
        }
        isIp = isValidIp(host);
    }

    /**
     * Dotted IPv4 address, four parts of 0 to 255.
     */
    public static boolean isValidIp(String host) {
        if (host == null) {
            return false;
        }
        // Limit -1 keeps trailing empty parts, so "1.2.3.4." gives five parts and fails.
        String[] parts = host.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            // The 3-character limit keeps parseInt in range; leading zeros pass, so "001" reads as
            // 1.
            if (part.length() == 0 || part.length() > 3 || !part.matches("[0-9]+") || Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * Dot-separated labels of letters, digits and inner hyphens, ending in a label of two or more
     * letters.
     */
    public static boolean isValidDomain(String host) {
        if (host == null) {
            return false;
        }
        String[] labels = host.split("\\.", -1);
        if (labels.length < 2) {
            return false;
        }
        for (String label : labels) {
            // Each label is 1 to 63 characters and starts and ends with a letter or digit.
            if (!label.matches("[a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?")) {
                return false;
            }
        }
        // An all-digit last label such as "4" fails, so dotted IPs are never domains here.
        return labels[labels.length - 1].matches("[a-zA-Z]{2,}");
    }
}
