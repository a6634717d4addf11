/*
 * Puts a back button and a single-line white title in front of the row that the superclass builds.
 */
package com.alrivik.feature.video.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.browser.pro.R;
import com.alrivik.feature.video.player.panel.PlayerPanel;

/**
 * The full-screen top bar (view id 20): back, the title, then clock, network and battery.
 */
public final class TopBar extends StatusBar {
    public final TextView titleView;

    public TopBar(Context context, PlayerPanel panel) {
        super(context);
        setId(20);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        // Width 0 with weight 1 lets the title take whatever width the other children leave, and
        // index 0 puts it ahead of them.
        addView(titleView, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Also inserted at index 0, so the button lands before the title, which moves to index 1.
        addView(new EventButton(context, panel, 10023).show(R.string.video_back, "back.svg"), 0);
    }
}
