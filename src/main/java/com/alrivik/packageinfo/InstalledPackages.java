/*
 * loadIfNeeded reads the package list from the package manager only while the dirty flag is set,
 * and its first call also registers the receiver that sets the flag again. getInstalledPackages
 * returns the cached list as it stands, which is empty until a load has run.
 */
package com.alrivik.packageinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.ucweb.common.util.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Cached list of installed packages; a PackageMonitor marks it dirty when a package is added or
 * removed, and the next loadIfNeeded reloads it.
 */
final class InstalledPackages {

    private static List<PackageInfo> packages = new ArrayList<PackageInfo>();
    /**
     * It starts true so the first load reads the list, and it is volatile so a markDirty call made
     * outside the lock is seen by the next load.
     */
    private static volatile boolean dirty = true;
    private static PackageMonitor monitor;

    private InstalledPackages() {
    }

    static synchronized void loadIfNeeded() {
        Context context = AppContext.getContext();
        if (monitor == null) {
            monitor = new PackageMonitor();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            // Package broadcasts carry a package: uri, and the filter only matches them when it
            // names that scheme.
            context.registerReceiver(monitor, filter);
        }
        if (dirty) {
            packages = context.getPackageManager().getInstalledPackages(0);
            dirty = false;
        }
    }

    static synchronized List<PackageInfo> getInstalledPackages() {
        return packages;
    }

    static void markDirty() {
        dirty = true;
    }
}
