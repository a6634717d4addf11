package com.uc.woodpecker.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network's type.
 */
public final class NetworkUtils {
    /** The active network's type name, such as "WIFI" or "MOBILE", or "" without one. */
    public static String getType() {
        // Needs AppContextHolder to hold a context first; a null context throws here.
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network and a missing type name both give "".
        return info == null || info.getTypeName() == null ? "" : info.getTypeName();
    }
}
