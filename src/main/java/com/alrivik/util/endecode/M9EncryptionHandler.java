package com.alrivik.util.endecode;

import java.nio.charset.StandardCharsets;

/**
 * The M9 codec (crypto component, request parameters), done in Java with CipherUtil under its
 * own key: m9Decode(m9Encode(x)) gives x back.
 */
public final class M9EncryptionHandler {
    private static final M9EncryptionHandler INSTANCE = new M9EncryptionHandler();

    /**
     * The 16 ASCII characters give a 16-byte key, which is AES-128.
     */
    private static final byte[] M9_KEY = "AlriVik-m9codec1".getBytes(StandardCharsets.US_ASCII);

    public static M9EncryptionHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Null in gives null out. Output differs between calls for the same input.
     */
    public byte[] m9Encode(byte[] data) {
        return CipherUtil.encrypt(data, M9_KEY);
    }

    public byte[] m9Decode(byte[] data) {
        return CipherUtil.decrypt(data, M9_KEY);
    }
}
