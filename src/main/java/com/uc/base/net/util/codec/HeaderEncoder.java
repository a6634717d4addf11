package com.uc.base.net.util.codec;

import java.nio.charset.StandardCharsets;

/**
 * Makes a text safe as a header value: line breaks are dropped and characters outside printable
 * ASCII are written as %XX of their UTF-8 bytes.
 */
public final class HeaderEncoder {
    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(value.length());
        // Works on UTF-8 bytes, so "é" becomes two escapes, "%C3%A9".
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            // CR and LF are dropped rather than escaped, so the value can never start a new header
            // line.
            if (c == '\r' || c == '\n') {
                continue;
            }
            // Other control bytes, tab and DEL (0x7f) included, are escaped.
            if (c < 0x20 || c > 0x7e) {
                out.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            } else {
                out.append((char) c);
            }
        }
        return out.toString();
    }
}
