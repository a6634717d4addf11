/*
 * Fills in a request's missing file name and path, then wraps the request in a DownloadSpec.
 */
package com.alrivik.services.download;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alrivik.config.StoragePaths;
import com.alrivik.util.debug.AssertUtil;

import java.io.File;

public final class DownloadRequest {
    public String url;
    public String fileName;
    public String filePath;
    public String mimeType;
    public String refUrl;

    /**
     * Returns null when url is empty. Defaults are written back into this request, and the spec
     * keeps this same object. Example: fileName "a.zip" with no filePath gives the download
     * directory, a separator and "a.zip".
     */
    public final DownloadSpec build() {
        DownloadSpec speck = null;
        boolean ok = false;
        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(fileName)) {
                AssertUtil.assertNotEmpty(url);
                fileName = URLUtil.guessFileName(url, null, mimeType);
            }
            if (TextUtils.isEmpty(filePath)) {
                AssertUtil.assertNotEmpty(url);
                filePath = StoragePaths.getDownloadDir() + File.separator + fileName;
            }
            ok = true;
        }

        if (ok) {
            speck = new DownloadSpec(this);
        }
        return speck;
    }
}
