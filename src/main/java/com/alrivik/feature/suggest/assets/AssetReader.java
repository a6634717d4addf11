/*
 * Reads a file from the app's assets fully into memory and returns it decrypted with CipherUtil's
 * key. The reader keeps the application context taken from AppContext at construction.
 * readAssetBytes returns null when that context is null or when opening or reading throws
 * IOException, and it closes any opened stream before returning.
 */
package com.alrivik.feature.suggest.assets;

import android.content.Context;

import com.alrivik.util.endecode.CipherUtil;
import com.ucweb.common.util.AppContext;
import com.ucweb.common.util.io.StreamUtils;
import com.uc.woodpecker.utils.ErrorLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetReader {

    private Context context = null;

    AssetReader() {
        this.context = AppContext.getContext();
    }

    public final byte[] readAssetBytes(String path) {
        InputStream input = null;
        byte[] bytes = null;
        if (context != null) {
            try {
                input = context.getAssets().open(path);

                if (input != null) {
                    bytes = copyStream(input);
                    return CipherUtil.decrypt(bytes, CipherUtil.KEY);
                }
            } catch (IOException e) {
                ErrorLogger.log(e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        ErrorLogger.log(e);
                    }
                }
                input = null;
            }
        }
        return null;
    }

    private byte[] copyStream(InputStream input) {
        byte[] buffer = null;
        if (input != null) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            final int count;
            if (input == null) {
                count = -1;
            } else {
                long result = StreamUtils.copy(input, output);
                // A copy longer than Integer.MAX_VALUE bytes counts as a failure, and the buffer
                // stays null.
                count = result > Integer.MAX_VALUE ? -1 : (int) result;
            }
            if (-1 != count) {
                buffer = output.toByteArray();
            }
        }
        return buffer;
    }
}
