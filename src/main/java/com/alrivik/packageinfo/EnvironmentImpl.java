/*
 * Answers AppEnvironment queries for the rest of the program through a single enum constant.
 * Device and system values are delegated to SystemInfo, DeviceInfo, ScreenMetrics and
 * ProcessUtils, build identity values are fixed literals, and the business id, channel, business
 * type and business mode are looked up through the shared ConfigInfo instance, which loads its
 * settings on the first lookup. initialize hands its context to SystemInfo.init, while other
 * methods take their context from AppContext. The rest are file helpers: APK icon loading, size
 * formatting, existence checks, deletion and opening a file in another app.
 */
package com.alrivik.packageinfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.alrivik.config.FeatureFlags;
import com.alrivik.util.screen.metrics.ScreenMetrics;
import com.ucweb.common.util.AppContext;
import com.ucweb.common.util.env.ProcessUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Default implementation of {@link AppEnvironment}.
 */
enum EnvironmentImpl implements AppEnvironment {

    /**
     * The enum's sole constant gives a single instance, created by the JVM when EnvironmentImpl is
     * first used.
     */
    INSTANCE;

    @Override
    public final void initialize(final Context context) {
        SystemInfo.init(context);
    }

    @Override
    public final String getAppName() {
        return "AlriVik";
    }

    @Override
    public final String getAlrivikPackageList() {
        // PackageUtils returns null when the application context is null; otherwise a '|'-joined
        // list, possibly empty.
        return PackageUtils.getAlrivikPackageNames(AppContext.getApplication());
    }

    @Override
    public final float getDensity() {
        // Screen getters read the shared ScreenMetrics.displayMetrics at call time, so results
        // follow whatever that object currently holds.
        return ScreenMetrics.displayMetrics.density;
    }

    @Override
    public final int getWidthPixels() {
        return ScreenMetrics.displayMetrics.widthPixels;
    }

    @Override
    public final int getHeightPixels() {
        return ScreenMetrics.displayMetrics.heightPixels;
    }

    @Override
    public final String getDeviceModel() {
        return SystemInfo.getDeviceModel();
    }

    @Override
    public final int getDisplayWidth() {
        // Reads the same field as getWidthPixels, so the two always agree; the same holds for the
        // height pair.
        return ScreenMetrics.displayMetrics.widthPixels;
    }

    @Override
    public final int getDisplayHeight() {
        return ScreenMetrics.displayMetrics.heightPixels;
    }

    @Override
    public final String getBuildId() {
        return SystemInfo.getBuildId();
    }

    @Override
    public final String getHardwareInfo() {
        return DeviceInfo.getHardwareInfo();
    }

    @Override
    public final String getOsVersion() {
        return SystemInfo.getOsVersion();
    }

    @Override
    public final String getNetworkType() {
        return DeviceInfo.getNetworkType();
    }

    @Override
    public final String getUserAgent() {
        return SystemInfo.getUserAgent();
    }

    @Override
    public final String getModelName() {
        return SystemInfo.getModelName();
    }

    @Override
    public final int getVersionCode() {
        return ProcessUtils.getAppInfo(AppContext.getContext()).versionCode;
    }

    @Override
    public final String getSerialNumber() {
        return SystemInfo.getSerialNumber();
    }

    @Override
    public final int getBuildNumber() {
        return SystemInfo.getBuildNumber();
    }

    @Override
    public final String getMacAddress() {
        return SystemInfo.getMacAddress();
    }

    @Override
    public final String getAndroidId() {
        return SystemInfo.getAndroidId();
    }

    @Override
    public final long getTotalMemory() {
        return SystemInfo.getTotalMemory();
    }

    @Override
    public final long getFreeMemory() {
        return SystemInfo.getFreeMemory();
    }

    @Override
    public final String getUniqueId() {
        // DeviceInfo.init runs on every call, before the id is read.
        DeviceInfo.init();
        return DeviceInfo.getUniqueId();
    }

    @Override
    public final String getImei() {
        return SystemInfo.getImei();
    }

    @Override
    public final int getCpuArch() {
        return SystemInfo.getCpuArch();
    }

    @Override
    public final String getBuildType() {
        return "beta";
    }

    @Override
    public final String getProductCode() {
        return "6500";
    }

    @Override
    public final String getSubProductCode() {
        return "3300";
    }

    @Override
    public final String getProductName() {
        return "AlriVik";
    }

    @Override
    public final String getBuildDate() {
        // touching the holder makes sure the config singleton exists
        ConfigInfo configInfo = ConfigInfoHolder.configInfo;
        // Returns the first eight characters of the fixed literal and drops the rest; the
        // ConfigInfo read has no effect on the result.
        return "160120172030".substring(0, 8);
    }

    @Override
    public final String getLanguage() {
        return "zh-cn";
    }

    @Override
    public final String getBusinessType() {
        // ConfigInfo never stores null, so this and the channel, bmode and bid getters give an
        // empty string rather than null when a setting is not configured.
        return ConfigInfoHolder.configInfo.getValue("btype");
    }

    @Override
    public final String getBusinessMode() {
        return ConfigInfoHolder.configInfo.getValue("bmode");
    }

    @Override
    public final String getConfigVersion() {
        return "3.1";
    }

    @Override
    public final String getChannel() {
        return ConfigInfoHolder.configInfo.getValue("channel");
    }

    @Override
    public final String getEnvironmentType() {
        // touching the holder makes sure the config singleton exists
        ConfigInfo configInfo = ConfigInfoHolder.configInfo;
        return "beta";
    }

    @Override
    public final String getProcessName(final Context context) {
        return ProcessUtils.getProcessName(context);
    }

    @Override
    public final String getBusinessId() {
        return ConfigInfoHolder.configInfo.getValue("bid");
    }

    @Override
    public final boolean isMainProcess() {
        return ProcessUtils.isMainProcess(AppContext.getContext());
    }

    @Override
    public final boolean isJellyBeanMr1OrLater() {
        // JELLY_BEAN_MR1 is API level 17, so this is true on that level and above.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @Override
    public final String getOsName() {
        return "android";
    }

    @Override
    public final String getAppVersion() {
        return "1.0.0.825";
    }

    @Override
    public final Drawable loadApkIcon(final String apkPath) {
        Drawable drawable = null;

        // Null comes back for an empty path, a path not ending in the lowercase suffix .apk, or an
        // archive PackageManager cannot parse.
        if (!TextUtils.isEmpty(apkPath) && apkPath.endsWith(".apk")) {
            PackageManager pm = AppContext.getContext().getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
            if (info != null) {
                // point the archive's application info at the file so its icon can be loaded
                info.applicationInfo.sourceDir = apkPath;
                info.applicationInfo.publicSourceDir = apkPath;

                drawable = info.applicationInfo.loadIcon(pm);
            }
        }

        return drawable;
    }

    @Override
    public final String formatSize(final long size) {
        String string;
        // Up to 1 MiB inclusive the size is shown in kilobytes with at most one decimal: 1536
        // gives 1.5KB, exactly 1048576 gives 1024KB, and zero or negative sizes also land here.
        if (size <= 1024 * 1024) {
            string = new DecimalFormat("#.#").format(size / 1024.0) + "K";
        } else if (size <= 1024 * 1024 * 1024) {
            // Up to 1 GiB inclusive, megabytes with at most two decimals: 5767168 gives 5.5MB.
            string = new DecimalFormat("#.##").format(size / (1024.0 * 1024.0)) + "M";
        } else {
            // Anything larger is in gigabytes, e.g. 3221225472 gives 3GB since '#' drops trailing
            // zeros.
            string = new DecimalFormat("#.##").format(size / (1024.0 * 1024.0 * 1024.0)) + "G";
        }
        // The B is appended last, so every result ends in KB, MB or GB.
        return string + "B";
    }

    @Override
    public final boolean fileExists(final String path) {
        // False for null or empty paths without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    @Override
    public final void deleteFile(final String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                // No-op for empty paths or missing files; the boolean result of delete is not
                // passed back.
                file.delete();
            }
        }
    }

    @Override
    public final void openFile(final String path, final String mime) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + path), mime);
        // NEW_TASK lets the activity start from a context that may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // When no app handles the type, the ActivityNotFoundException is swallowed and nothing
            // happens.
            AppContext.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public final boolean shouldDownloadDirectly() {
        // Decided by the feature flag on each call; nothing is cached here.
        return FeatureFlags.isEnabled("flag_download_directly");
    }

}
