/*
 * Static helpers that query installed apps and encode strings. getHomePackageNames lists launcher
 * apps, encodeParam runs text through M9EncryptionHandler, ByteEncoder and URL encoding, and
 * getAlrivikPackageNames filters the list from InstalledPackages, after calling loadIfNeeded, down
 * to names starting with AlriVik.
 */
package com.alrivik.packageinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alrivik.util.debug.AssertUtil;
import com.alrivik.util.endecode.M9EncryptionHandler;
import com.ucweb.common.util.codec.ByteEncoder;
import com.ucweb.common.util.text.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class PackageUtils {

    /**
     * 返回手机中的Home应用的包名列表
     */
    public static List<String> getHomePackageNames(final Context context) {
        List<String> names = null;
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
            // An empty result leaves names null, so callers get null rather than an empty list
            // when no home app resolves; any exception, including a null context, also yields
            // null.
            if (infos.size() != 0) {
                names = new ArrayList<String>();
            }
            for (int i = 0, size = infos.size(); i < size; i++) {
                names.add(infos.get(i).activityInfo.packageName);
            }
        } catch (Exception ex) {
            names = null;
        }
        return names;
    }

    /**
     * 加密参数
     */
    public static String encodeParam(final String param) {
        String encParam = "";
        // Null or empty input returns an empty string, as do a null encoder result and any
        // exception.
        if (!StringUtils.isEmpty(param)) {
            try {
                byte[] buffer = M9EncryptionHandler.getInstance().m9Encode(param.getBytes("utf-8"));
                if (buffer != null) {
                    // Single-argument URLEncoder.encode uses the platform default charset, so the
                    // encoded text can go into a URL query.
                    encParam = URLEncoder.encode(ByteEncoder.encode(buffer));
                }
            } catch (Exception ex) {
                AssertUtil.assertFailure(ex.toString());
            }
        }
        return encParam;
    }

    /**
     * 获取系统中安装的UC应用的包名列表
     */
    public static String getAlrivikPackageNames(final Context context) {
        // A null context returns null, while no matching packages give an empty string.
        if (context == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try {
            InstalledPackages.loadIfNeeded();
            final List<PackageInfo> packages = InstalledPackages.getInstalledPackages();
            for (PackageInfo packageInfo : packages) {
                // The prefix test is case-sensitive, and null or blank names are skipped.
                if (packageInfo.packageName != null
                        && packageInfo.packageName.trim().length() != 0
                        && packageInfo.packageName.startsWith("AlriVik")) {
                    // Names are joined with '|', and the trailing separator is removed below,
                    // giving e.g. "AlriVikA|AlriVikB".
                    builder.append(packageInfo.packageName).append('|');
                }
            }
        } catch (Exception ex) {
            AssertUtil.assertFailure(ex.toString());
        }
        // An exception mid-loop still keeps the names gathered so far, with the trailing separator
        // trimmed.
        if (builder.length() != 0 && builder.charAt(builder.length() - 1) == '|') {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
