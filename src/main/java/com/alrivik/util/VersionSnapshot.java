/*
 * Saves the version record once during init. The listener removes itself from the registry, then
 * copies the original, last and current version strings from the shared VersionInfo into its
 * preferences. The sub-version key is always written as "beta".
 */
package com.alrivik.util;

import com.alrivik.init.InitListener;
import com.alrivik.init.ListenerRegistry;
import com.alrivik.util.version.info.VersionInfo;
import com.alrivik.util.version.info.VersionInfoHolder;

public final class VersionSnapshot implements InitListener {
    @Override
    public final void onInit() {
        ListenerRegistry.getInstance().unregister(this);
        VersionInfo versionInfo = VersionInfoHolder.getInstance();
        // apply() updates the preferences in memory at once and writes them to disk in the
        // background, so the call does not block init.
        versionInfo.preferences.edit()
                .putString("orin_ver", versionInfo.originalVersion)
                .putString("orin_sver", versionInfo.originalSubVersion)
                .putString("last_ver", versionInfo.lastVersion)
                .putString("last_sver", versionInfo.lastSubVersion)
                .putString("ver", versionInfo.version)
                .putString("sver", "beta")
                .apply();
    }
}
