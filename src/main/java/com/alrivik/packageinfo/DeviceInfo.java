package com.alrivik.packageinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ucweb.common.util.AppContext;

import java.util.UUID;

/**
 * Hardware, network and a stable per-install id.
 */
final class DeviceInfo {

    private static final String PREFS_NAME = "device_info";
    private static final String KEY_UNIQUE_ID = "unique_id";

    private static String uniqueId;

    private DeviceInfo() {
    }

    /**
     * Loads the unique id, creating and saving a new one on the first run.
     */
    static void init() {
        if (uniqueId != null) {
            return;
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UNIQUE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        uniqueId = id;
    }

    static String getUniqueId() {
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
            ConnectivityManager cm = (ConnectivityManager) AppContext.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.getTypeName() != null ? info.getTypeName() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
