package com.alrivik.packageinfo;

import android.util.Log;

/**
 * Marks the installed package info as outdated after a package was added or removed.
 */
final class PackageChangeTask implements Runnable {

    final PackageMonitor monitor;

    PackageChangeTask(final PackageMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Only flags InstalledPackages for refresh; nothing is reloaded inside this task.
     */
    @Override
    public final void run() {
        InstalledPackages.markDirty();
        Log.e("", ">>>>>>>> Has some package added or removed and need update installed package info");
    }
}
