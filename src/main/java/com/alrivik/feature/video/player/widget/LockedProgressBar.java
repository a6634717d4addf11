/*
 * A horizontal progress bar that registers with the host's player state at construction. On every
 * state change it sets its maximum to the video duration and its progress to the current position.
 */
package com.alrivik.feature.video.player.widget;

import android.content.Context;
import android.widget.ProgressBar;

import com.alrivik.feature.video.player.StateListener;
import com.alrivik.feature.video.player.binder.PresenterHost;

/**
 * The thin progress line shown while the controls are locked.
 */
public final class LockedProgressBar extends ProgressBar implements StateListener {

    public LockedProgressBar(Context context, PresenterHost host) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        host.getState().addStateListener(this);
    }

    @Override
    public void onStateChanged(boolean ready, boolean seeking, boolean live, int duration, int position, boolean force) {
        // Max is set first so the position is clamped against the new duration, not the previous
        // one.
        setMax(duration);
        setProgress(position);
    }
}
