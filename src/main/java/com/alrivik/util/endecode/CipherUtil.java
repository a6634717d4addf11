package com.alrivik.util.endecode;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) over byte arrays; the random IV is stored in front of the cipher text.
 * decrypt(encrypt(x, k), k) gives x back; anything that does not decrypt gives null.
 */
public final class CipherUtil {
    /** Key for bundled assets. */
    public static final byte[] KEY = "AlriVik-asset-k1".getBytes(StandardCharsets.US_ASCII);
    /** Key for the config file (ConfigInfo). */
    public static final byte[] CONFIG_KEY = "AlriVik-config-1".getBytes(StandardCharsets.US_ASCII);

    /**
     * This equals the AES block size. For example, 20 bytes of data pad to 32, so encrypt returns
     * 48 bytes.
     */
    private static final int IV_LENGTH = 16;

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV on every call means the same input encrypts differently each time.
            new SecureRandom().nextBytes(iv);
            byte[] body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return out;
        } catch (Exception e) {
            // Any failure, such as a key that is not 16, 24 or 32 bytes long, gives null instead
            // of an exception.
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        // Valid output is at least 32 bytes. Input of 16 bytes or less holds no cipher text, so it
        // returns null before the cipher runs.
        if (data == null || data.length <= IV_LENGTH) {
            return null;
        }
        try {
            byte[] iv = Arrays.copyOf(data, IV_LENGTH);
            return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (Exception e) {
            // A wrong key or a corrupted body usually fails the padding check and lands here as
            // null.
            return null;
        }
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
