/*
 * Holds the app's version strings, build timestamp, install type and preferences. The only way in
 * is the byte constructor, which VersionInfoHolder calls to build the single instance.
 */
package com.alrivik.util.version.info;

import android.content.SharedPreferences;

import com.ucweb.common.util.AppContext;
import com.ucweb.common.util.text.StringUtils;

public final class VersionInfo {
    public String version = "1.0.0.825";
    public String originalVersion;
    public String originalSubVersion;
    public String lastVersion;
    public String lastSubVersion;
    public String cachedVersion;
    public String buildTimestamp = "1608312135888";
    public String currentSubVersion = "beta";
    /**
     * Starts at 0, which VersionState reads as an unchanged version; nothing in this class sets
     * it.
     */
    public int installType = 0;
    public SharedPreferences preferences;

    private VersionInfo() {
        StringUtils.isEmpty("1.0.0.825");
        StringUtils.isEmpty("beta");
        StringUtils.isEmpty("1608312135888");
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read or write the "__vm"
        // preferences.
        this.preferences = AppContext.getContext().getSharedPreferences("__vm", 0);
    }

    /* synthetic */ VersionInfo(byte b) {
        this();
    }
}
