/*
 * Wraps android.os.Build, system properties and system services behind static getters. Every
 * String getter turns a null value or a thrown exception into "", so callers get no null strings.
 * The service lookups use the context stored by init, or the app-wide context before init has run.
 */
package com.alrivik.packageinfo;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ucweb.common.util.AppContext;

/**
 * Reads build, OS and device values. Values that are missing or not permitted come back as "".
 */
final class SystemInfo {

    /** CPU architecture codes returned by getCpuArch. */
    static final int CPU_ARCH_UNKNOWN = 0;
    static final int CPU_ARCH_ARM = 1;
    static final int CPU_ARCH_ARMV7 = 2;
    static final int CPU_ARCH_ARM64 = 3;
    static final int CPU_ARCH_X86 = 4;
    static final int CPU_ARCH_X86_64 = 5;

    private static Context context;

    private SystemInfo() {
    }

    static void init(final Context ctx) {
        // Keeps the application context when there is one, so a static field does not hold an
        // activity alive.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * Before init the application context is used.
     */
    private static Context getContext() {
        return context != null ? context : AppContext.getContext();
    }

    private static String nonNull(final String value) {
        return value != null ? value : "";
    }

    static String getDeviceModel() {
        return nonNull(Build.MODEL);
    }

    static String getBuildId() {
        return nonNull(Build.ID);
    }

    static String getOsVersion() {
        return nonNull(Build.VERSION.RELEASE);
    }

    static String getUserAgent() {
        return nonNull(System.getProperty("http.agent"));
    }

    static String getModelName() {
        return nonNull(Build.PRODUCT);
    }

    @SuppressLint("MissingPermission")
    static String getSerialNumber() {
        try {
            // Build.getSerial throws a SecurityException without the needed permission, and the
            // catch turns that into "".
            return nonNull(Build.getSerial());
        } catch (Exception e) {
            return "";
        }
    }

    static int getBuildNumber() {
        // This is the SDK level, for example 29 on Android 10.
        return Build.VERSION.SDK_INT;
    }

    static String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            // A missing WifiManager or missing connection info gives "".
            return info != null ? nonNull(info.getMacAddress()) : "";
        } catch (Exception e) {
            return "";
        }
    }

    static String getAndroidId() {
        try {
            return nonNull(Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null ? nonNull(tm.getImei()) : "";
        } catch (Exception e) {
            // not permitted for ordinary apps since Android 10
            return "";
        }
    }

    static int getCpuArch() {
        // Only the first, preferred ABI counts. A device listing arm64-v8a, armeabi-v7a and
        // armeabi gives CPU_ARCH_ARM64 (3), while an empty list or an unmatched ABI such as mips
        // gives CPU_ARCH_UNKNOWN (0).
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if ("arm64-v8a".equals(abi)) {
            return CPU_ARCH_ARM64;
        } else if ("armeabi-v7a".equals(abi)) {
            return CPU_ARCH_ARMV7;
        } else if ("armeabi".equals(abi)) {
            return CPU_ARCH_ARM;
        } else if ("x86_64".equals(abi)) {
            return CPU_ARCH_X86_64;
        } else if ("x86".equals(abi)) {
            return CPU_ARCH_X86;
        }
        return CPU_ARCH_UNKNOWN;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo() {
        // A fresh MemoryInfo has zeroed fields, so without an ActivityManager both memory getters
        // return 0.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    static long getTotalMemory() {
        // Total RAM in bytes.
        return getMemoryInfo().totalMem;
    }

    static long getFreeMemory() {
        // availMem is the memory available to apps right now, in bytes.
        return getMemoryInfo().availMem;
    }
}
