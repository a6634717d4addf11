package com.alrivik.packageinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives package added/removed broadcasts and flags the installed package list for reload.
 */
final class PackageMonitor extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Runs the task inline on the receiver's thread; nothing is posted elsewhere.
        new PackageChangeTask(this).run();
    }
}
