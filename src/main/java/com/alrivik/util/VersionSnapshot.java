package com.alrivik.util;

import com.alrivik.event.EventDispatcher;
import com.alrivik.event.EventListener;
import com.alrivik.util.version.info.VersionInfo;
import com.alrivik.util.version.info.VersionInfoHolder;

public final class VersionSnapshot implements EventListener {
    @Override
    public final void onEvent() {
        // Unregisters first so the snapshot is written only once, even if the event fires again.
        EventDispatcher.getInstance().unregister(this);
        VersionInfo versionInfo = VersionInfoHolder.getInstance();
        // The sub-version key is always stored as "beta", whatever the holder's fields hold.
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
