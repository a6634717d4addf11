/*
 * Shows a themed network icon: CONNECTED picks the Wi-Fi drawable, and any other value,
 * DISCONNECTED included, picks the local one.
 */
package com.alrivik.feature.video.player.widget;

import android.content.Context;
import android.widget.ImageView;

import com.alrivik.ui.theme.ThemeResources;

/**
 * The network icon.
 */
public final class NetworkIconState extends ImageView {
    public static final int CONNECTED = 0;
    public static final int DISCONNECTED = 1;

    public NetworkIconState(Context context) {
        super(context);
    }

    public void setState(int state) {
        setImageDrawable(ThemeResources.getDrawable(state == CONNECTED ? "video_net_type_wifi.svg" : "video_net_type_local.svg"));
    }
}
