/*
 * Builds the full-screen bottom row, tagged with view id 22 so it can be found by id. It holds a
 * play button that sends event 10021 and a seek bar that takes the remaining width.
 */
package com.alrivik.feature.video.player.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.alrivik.feature.video.player.binder.PresenterHost;
import com.alrivik.feature.video.player.panel.PlayerPanel;

/**
 * The full-screen bottom bar (view id 22): play button and seek bar.
 */
public final class BottomBar {
    public final LinearLayout view;

    public BottomBar(Context context, PlayerPanel panel, PresenterHost host) {
        view = new LinearLayout(context);
        view.setId(22);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.addView(new PlayButton(context, panel, host, 10021));
        view.addView(new SeekControl(context, panel, host),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }
}
