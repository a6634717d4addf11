package com.uc.woodpecker.codec;

import android.util.Log;

import com.uc.woodpecker.utils.ErrorLogger;
import com.uc.woodpecker.utils.LogUtils;

/**
 * Codec that encodes byte data using an XOR cipher.
 *
 * Algorithm:
 * 1. XOR each byte of input with the corresponding key byte (cycling through key[0..7]).
 * 2. Append 2 checksum bytes: total = data.length + 2.
 *    The checksum is the XOR of all input bytes masked with key[0] and key[1] respectively.
 */
public final class XorEncoder {
    /** XOR encoding key — cycles through elements 0..7 as the key index. */
    public static final int[] keyA = new int[]{0, 0, 0, 0, 0, 0, 0, 0};

    /** Alternate XOR key. */
    public static final int[] keyB = new int[]{0, 0, 0, 0, 0, 0, 0, 0};

    /** Additional XOR key. */
    public static final int[] keyC = new int[]{0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Encode {@code data} using key cycling with a 2-byte checksum appended.
     *
     * @param data plaintext bytes
     * @param key  8-element key array
     * @return encoded bytes of length {@code data.length + 2}, or null on invalid input or error
     */
    public static byte[] encode(byte[] data, int[] key) {
        // Only an 8-element key is accepted; any other key returns null instead of throwing.
        if (data == null || key == null || key.length != 8) {
            return null;
        }
        byte[] out;
        int dataLen = data.length;

        try {
            // If dataLen + 2 overflows, the negative array size throws here and null is returned.
            out = new byte[dataLen + 2];
        } catch (Exception e) {
            ErrorLogger.log(e);
            String msg = e.toString() + ", stacktrace:\n" + Log.getStackTraceString(e);
            LogUtils.logError(msg + "m8 encode fail, please check if the size of file is too large!");
            return null;
        }
        byte checksum = 0;

        // The key index wraps every 8 bytes, so index 8 uses key[0] and index 9 uses key[1]. The
        // checksum covers the plaintext bytes.
        for (int i = 0; i < dataLen; i++) {
            byte b = data[i];
            out[i] = (byte) (b ^ key[i % 8]);
            checksum = (byte) (checksum ^ b);
        }
        // Example: plaintext {0x01, 0x02, 0x04} gives checksum 0x07, stored as 0x07^key[0] in
        // out[3] and 0x07^key[1] in out[4].
        out[dataLen] = (byte) (checksum ^ key[0]);
        out[dataLen + 1] = (byte) (checksum ^ key[1]);
        return out;
    }
}
