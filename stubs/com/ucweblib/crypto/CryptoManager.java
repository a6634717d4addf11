/* Stand-in for the crypto library's entry point: keeps the context and the codec the app hands it. */
package com.ucweblib.crypto;

import android.content.Context;

import com.ucweblib.crypto.codec.Codec;

public final class CryptoManager {
    static Context context;
    static Codec codec;

    public static void init(Context context, Codec codec) {
        CryptoManager.context = context;
        CryptoManager.codec = codec;
    }
}
