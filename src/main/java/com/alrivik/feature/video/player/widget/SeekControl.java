/*
 * A 1000-step seek bar that reports drags to the handler and follows the video position from the
 * host's state. User moves go out as a fraction of the bar, and state updates map the position
 * back onto the steps.
 */
package com.alrivik.feature.video.player.widget;

import android.content.Context;
import android.widget.SeekBar;

import com.alrivik.feature.video.player.StateListener;
import com.alrivik.feature.video.player.binder.PresenterHost;
import com.alrivik.feature.video.player.message.Message;
import com.alrivik.feature.video.player.message.ObjectEventHandler;

/**
 * The seek bar: a drag sends 10004 on its start, 10003 with the fraction (key 8) while it moves
 * and 10005 on its end; the bar follows the position of the video.
 */
final class SeekControl extends SeekBar implements SeekBar.OnSeekBarChangeListener, StateListener {
    private final ObjectEventHandler handler;

    SeekControl(Context context, ObjectEventHandler handler, PresenterHost host) {
        super(context);
        this.handler = handler;
        setMax(1000);
        setOnSeekBarChangeListener(this);
        host.getState().addStateListener(this);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.onObjectEvent(10004, null, null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress from onStateChanged also fires this callback, with fromUser false; without
        // the check every position update would send a seek.
        if (fromUser) {
            // For example, progress 250 sends 0.25 under key 8. The message is recycled right
            // after the call, so the handler must not keep it.
            Message event = Message.obtain().put(8, progress / (float) getMax());
            handler.onObjectEvent(10003, event, null);
            event.recycle();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.onObjectEvent(10005, null, null);
    }

    @Override
    public void onStateChanged(boolean ready, boolean seeking, boolean live, int duration, int position, boolean force) {
        // The long cast keeps position * 1000 from overflowing an int. Position 30000 of duration
        // 120000 gives 250, and a zero duration gives 0.
        setProgress(duration > 0 ? (int) (position * (long) getMax() / duration) : 0);
    }
}
