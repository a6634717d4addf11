package com.alrivik.services.download;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alrivik.config.PathConfig;
import com.ucweb.common.util.ViewUtils;

import java.io.File;

public final class DownloadRequest {
    public String url;
    public String fileName;
    public String filePath;
    public String mimeType;
    public String refUrl;

    /**
     * Returns null when url is empty. Otherwise fills a missing fileName from url and mimeType,
     * and a missing filePath, by changing this request.
     */
    public final DownloadSpec build() {
        DownloadSpec speck = null;
        boolean ok = false;
        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(fileName)) {
                ViewUtils.checkNotEmpty(url);
                fileName = URLUtil.guessFileName(url, null, mimeType);
            }
            if (TextUtils.isEmpty(filePath)) {
                ViewUtils.checkNotEmpty(url);
                // For a download dir D and fileName a.apk this gives D/a.apk.
                filePath = PathConfig.getDownloadDir() + File.separator + fileName;
            }
            ok = true;
        }

        if (ok) {
            speck = new DownloadSpec(this);
        }
        return speck;
    }
}
