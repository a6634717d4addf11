package com.alrivik.util.version;

import com.alrivik.util.version.info.VersionInfoHolder;

public final class VersionState {
    /**
     * True only when state is exactly 1.
     */
    public static boolean isStateOne() {
        return VersionInfoHolder.getInstance().state == 1;
    }

    /**
     * Any nonzero state counts as set, including values other than 1.
     */
    public static boolean isStateSet() {
        return VersionInfoHolder.getInstance().state != 0;
    }
}
