package com.alrivik.packageinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.alrivik.base.stat.UtdidProvider;
import com.ucweb.common.util.AppContext;

/**
 * Hardware, network and a stable per-install id.
 */
final class DeviceInfo {

    private static String uniqueId;

    private DeviceInfo() {
    }

    /**
     * Loads the unique id: the app's per-install id, made on the first run.
     */
    static void init() {
        // Stays null while no app context exists; getUniqueId then gives "" and a later init tries
        // again.
        if (uniqueId == null && AppContext.getContext() != null) {
            uniqueId = UtdidProvider.getUtdid();
        }
    }

    static String getUniqueId() {
        // Callers always get a string, never null.
        return uniqueId != null ? uniqueId : "";
    }

    static String getHardwareInfo() {
        return Build.HARDWARE != null ? Build.HARDWARE : "";
    }

    /**
     * Type name of the active network ("WIFI", "MOBILE", ...), "" when offline.
     */
    static String getNetworkType() {
        try {
            // Any failure, such as no context yet or a missing permission, gives "" as if offline.
            ConnectivityManager cm = (ConnectivityManager) AppContext.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.getTypeName() != null ? info.getTypeName() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
