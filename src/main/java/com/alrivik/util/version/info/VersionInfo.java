package com.alrivik.util.version.info;

import android.content.SharedPreferences;

import com.ucweb.common.util.ContextManager;
import com.ucweb.common.util.ViewUtils;

public final class VersionInfo {
    public String version = "1.0.0.825";
    public String originalVersion;
    public String originalSubVersion;
    public String lastVersion;
    public String lastSubVersion;
    public String cachedVersion;
    public String buildTimestamp = "1608312135888";
    public int state = 0;
    public SharedPreferences preferences;

    /**
     * Private, so instances come only through the package-private byte constructor used by the
     * holder.
     */
    private VersionInfo() {
        ViewUtils.isEmpty("1.0.0.825");
        ViewUtils.isEmpty("beta");
        ViewUtils.isEmpty("1608312135888");
        // Reads the "__vm" preferences in private mode (0); needs the application context to be
        // ready.
        this.preferences = ContextManager.getApplicationContext().getSharedPreferences("__vm", 0);
    }

    /* synthetic */ VersionInfo(byte b) {
        this();
    }
}
