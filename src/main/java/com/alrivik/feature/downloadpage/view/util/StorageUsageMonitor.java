/*
 * A lazily created single instance reads external storage sizes on a handler bound to the main
 * looper and pushes them to the registered listeners. Each run reschedules itself while running is
 * true, and the latest figures also stay in freeBytes and totalBytes.
 */
package com.alrivik.feature.downloadpage.view.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.uc.woodpecker.handler.LooperHandler;
import com.ucweb.common.util.storage.StorageInfo;
import com.ucweb.common.util.storage.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Polls the external storage usage every 10 seconds while running and notifies the listeners.
 */
public final class StorageUsageMonitor implements Runnable {
    private static String TAG = "FileStorageUsage";
    private static StorageUsageMonitor instance = null;
    public List<StorageUsageListener> listeners = new ArrayList<>();
    public Handler handler = null;
    public boolean running = false;
    public long freeBytes = 0;
    public long totalBytes = 0;

    private StorageUsageMonitor() {
        // Bound to the main looper, so every rescheduled run, and each listener callback it makes,
        // happens on the main thread.
        this.handler = new LooperHandler(getClass().getName() + "58", Looper.getMainLooper());
    }

    public static StorageUsageMonitor getInstance() {
        if (instance == null) {
            instance = new StorageUsageMonitor();
        }
        return instance;
    }

    @Override
    public final void run() {
        // Once running is false the method returns without posting again, which ends the cycle.
        if (this.running) {
            StorageInfo info = StorageUtils.getStorageInfo(Environment.getExternalStorageDirectory().getPath());
            StringBuilder sb = new StringBuilder("disk info ");
            sb.append(info.freeSize).append(" / ").append(info.totalSize);
            this.freeBytes = info.freeSize;
            this.totalBytes = info.totalSize;
            for (StorageUsageListener listener : this.listeners) {
                // Arguments go total first, then free, matching the listener's parameter order.
                listener.onUsageChanged(info.totalSize, info.freeSize);
            }
            this.handler.postDelayed(this, 10000);
        }
    }
}
