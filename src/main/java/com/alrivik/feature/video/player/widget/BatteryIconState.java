/*
 * Shows one of four themed battery drawables, chosen by setState from the HIGH, MEDIUM, LOW and
 * CHARGING constants.
 */
package com.alrivik.feature.video.player.widget;

import android.content.Context;
import android.widget.ImageView;

import com.alrivik.ui.theme.ThemeResources;

/**
 * The battery icon.
 */
public final class BatteryIconState extends ImageView {
    public static final int HIGH = 0;
    public static final int MEDIUM = 1;
    public static final int LOW = 2;
    public static final int CHARGING = 3;
    private static final String[] ICONS = {"video_battery_high", "video_battery_medium", "video_battery_low",
            "video_battery_charging"};

    public BatteryIconState(Context context) {
        super(context);
    }

    public void setState(int state) {
        // The state indexes ICONS directly, so it must lie in 0..3; for example, LOW (2) loads
        // "video_battery_low".
        setImageDrawable(ThemeResources.getDrawable(ICONS[state]));
    }
}
