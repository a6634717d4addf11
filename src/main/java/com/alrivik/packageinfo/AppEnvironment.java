package com.alrivik.packageinfo;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * App, device and package information for the rest of the app; EnvironmentHolder keeps the
 * instance in use.
 */
public interface AppEnvironment {

    void initialize(Context context);

    String getAppName();

    String getAlrivikPackageList();

    /**
     * The display density factor, e.g. 2.0 on xhdpi; dp times it gives pixels.
     */
    float getDensity();

    int getWidthPixels();

    int getHeightPixels();

    String getDeviceModel();

    int getDisplayWidth();

    int getDisplayHeight();

    String getBuildId();

    String getHardwareInfo();

    String getOsVersion();

    String getNetworkType();

    String getUserAgent();

    String getModelName();

    int getVersionCode();

    String getSerialNumber();

    /**
     * SystemInfo's getBuildNumber gives the SDK level, e.g. 29, not a build of the app.
     */
    int getBuildNumber();

    String getMacAddress();

    String getAndroidId();

    long getTotalMemory();

    long getFreeMemory();

    String getUniqueId();

    /**
     * The phone's device id, "" when it is not readable.
     */
    String getImei();

    /**
     * CPU architecture code of the primary ABI, see SystemInfo.
     */
    int getCpuArch();

    String getBuildType();

    String getProductCode();

    String getSubProductCode();

    String getProductName();

    String getBuildDate();

    String getLanguage();

    String getBusinessType();

    String getBusinessMode();

    String getConfigVersion();

    String getChannel();

    String getEnvironmentType();

    String getProcessName(Context context);

    String getBusinessId();

    boolean isMainProcess();

    /**
     * JELLY_BEAN_MR1 is API level 17.
     */
    boolean isJellyBeanMr1OrLater();

    String getOsName();

    String getAppVersion();

    Drawable loadApkIcon(String apkPath);

    String formatSize(long size);

    boolean fileExists(String path);

    void deleteFile(String path);

    void openFile(String path, String mime);

    /**
     * Whether a download starts without the confirm dialog; false until the setting is turned on.
     */
    boolean shouldDownloadDirectly();
}
