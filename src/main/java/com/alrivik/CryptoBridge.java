/*
 * Codec adapter for the crypto library: encode and decode each pass the byte array straight to the
 * M9EncryptionHandler singleton's m9Encode or m9Decode and return its result with no further
 * processing.
 */
package com.alrivik;

import com.alrivik.util.endecode.M9EncryptionHandler;
import com.ucweblib.crypto.codec.Codec;

final class CryptoBridge implements Codec {
    final BrowserApplication application;

    CryptoBridge(BrowserApplication application) {
        this.application = application;
    }

    @Override
    public final byte[] encode(byte[] data) {
        return M9EncryptionHandler.getInstance().m9Encode(data);
    }

    @Override
    public final byte[] decode(byte[] data) {
        return M9EncryptionHandler.getInstance().m9Decode(data);
    }
}
