package com.alrivik.util.template;

import java.nio.charset.StandardCharsets;

/**
 * Text template of a page, loaded from UTF-8 bytes.
 */
public final class ErrorTemplate {
    public CharSequence content;

    public void load(byte[] data) {
        // Null data clears content; malformed UTF-8 becomes replacement characters.
        content = data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
