package com.alrivik.util.version;

import com.alrivik.util.version.info.VersionInfoHolder;

public final class VersionState {
    /**
     * True only when the install type is 1, a first install.
     */
    public static boolean isFirstInstall() {
        return VersionInfoHolder.getInstance().installType == 1;
    }

    /**
     * Any nonzero install type: a first install, a version up or down, or another sub-version.
     */
    public static boolean isVersionChanged() {
        return VersionInfoHolder.getInstance().installType != 0;
    }
}
