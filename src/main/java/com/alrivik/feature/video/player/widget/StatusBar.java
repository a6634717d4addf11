package com.alrivik.feature.video.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Clock, network and battery in a row; the top bar holds one, and the locked mode shows one alone.
 */
public class StatusBar extends LinearLayout {
    public final TextView timeView;
    public final NetworkIconState networkIcon;
    public final BatteryIconState batteryIcon;

    public StatusBar(Context context) {
        super(context);
        // Right gravity packs the items at the end; TopBar inserts more views in front of them.
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        networkIcon = new NetworkIconState(context);
        batteryIcon = new BatteryIconState(context);
        // The order of addView is the on-screen order: clock, network, battery.
        addView(timeView);
        addView(networkIcon);
        addView(batteryIcon);
    }
}
