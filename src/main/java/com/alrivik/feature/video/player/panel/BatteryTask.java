/*
 * AsyncTask that reads the battery level off the main thread and then sets the same battery icon
 * state on the panel's top bar and status bar. The panel is held weakly, so a panel that has
 * already been collected is not updated.
 */
package com.alrivik.feature.video.player.panel;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;

import com.alrivik.feature.video.player.widget.BatteryIconState;

import java.lang.ref.WeakReference;

public final class BatteryTask extends AsyncTask {
    private WeakReference<PlayerPanel> panelRef;
    private Context context;

    protected final Object doInBackground(Object[] params) {
        return readBatteryLevel();
    }

    protected final void onPostExecute(Object batteryPercent) {
        // Example: 85 gives HIGH, 50 gives MEDIUM and 10 gives LOW; the charging value -1 and a
        // level of 0 both give CHARGING.
        int iconId = 0;
        Integer battery = (Integer) batteryPercent;
        if (battery != null) {
            if (battery > 70) {
                iconId = BatteryIconState.HIGH;
            } else if (battery > 30) {
                iconId = BatteryIconState.MEDIUM;
            } else if (battery > 0) {
                iconId = BatteryIconState.LOW;
            } else {
                iconId = BatteryIconState.CHARGING;
            }
            PlayerPanel panel = this.panelRef.get();
            if (panel != null) {
                panel.topBar.batteryIcon.setState(iconId);
                panel.statusBar.batteryIcon.setState(iconId);
            }
        }
    }

    public BatteryTask(Context context, PlayerPanel panel) {
        this.context = context;
        this.panelRef = new WeakReference<>(panel);
    }

    private Integer readBatteryLevel() {
        Integer result;
        try {
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Charging is reported as -1 whatever the level.
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                result = -1;
            } else {
                int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // A missing level or scale falls back to 50, which shows MEDIUM.
                if (level == -1 || scale == -1) {
                    result = 50;
                } else {
                    // Scales to a percentage; for example, level 45 of scale 50 gives 90.
                    result = (int) ((level * 100.0f) / scale);
                }
            }
        } catch (Exception e) {
            // Any failure, including a null sticky intent that makes getIntExtra throw, also
            // yields 50.
            result = 50;
        }
        return result;
    }
}
