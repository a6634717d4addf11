/* Stand-in for the maker's byte encoder: the text form of bytes. */
package com.ucweb.common.util.codec;

import android.util.Base64;

public final class ByteEncoder {

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
