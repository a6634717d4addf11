/*
 * Turns the player engine's callbacks into controller events, and handles progress and info
 * changes directly on the shared PlayerState.
 */
package com.alrivik.feature.video.player;

import com.alrivik.feature.video.player.message.Message;
import hugo.weaving.DebugLog;

/**
 * Transforms the video callbacks to internal message.
 */
final class VideoCallback implements com.alrivik.feature.video.VideoPlayerListener {
    final PlayerView controller;

    VideoCallback(PlayerView controller) {
        this.controller = controller;
    }

    @Override public final void onCompleted() {
        controller.onObjectEvent(10011, null, null);
    }

    @Override public final boolean onError(int code) {
        Message event = Message.obtain();
        // The error code goes under key 12 and its tip text under key 13; the message is recycled
        // once the controller returns.
        event.put(12, code);
        event.put(13, PlayerView.getErrorTips(code));
        controller.onObjectEvent(10013, event, null);
        event.recycle();
        return false;
    }

    @Override public final void onPrepared() {
        controller.onObjectEvent(10010, null, null);
    }

    @Override public final void onStarted() {
        controller.onObjectEvent(10009, null, null);
    }

    @Override public final void onProgress(int progress) {
        PlayerState state = controller.state;
        // A progress value equal to the stored one is dropped before the time check.
        if (state.progress == progress) {
            return;
        }
        state.progress = progress;
        long now = System.currentTimeMillis();
        // Notify at most every 200 ms, except near the end.
        if (now - state.lastChangeTime > 200L || progress > 90) {
            // Example: with the last notification at 1000 ms, progress 50 at 1150 ms is stored but
            // not sent, while progress 91 at 1150 ms is sent.
            state.notifyProgressListeners();
            state.lastChangeTime = now;
        }
    }

    @Override public final void onVideoSizeChanged(int width, int height) {
        // The size is stored before the event, so handlers of 10012 read the new values.
        controller.state.videoWidth = width;
        controller.state.videoHeight = height;
        controller.onObjectEvent(10012, null, null);
    }

    @DebugLog @Override public final boolean onInfo(int what, int extra) {
        switch (what) {
        case 701: // buffering started
            // setHidden(true) does not notify; only the end of buffering does.
            controller.state.setHidden(true);
            break;
        case 702: // buffering ended
            controller.state.setHidden(false);
            break;
        case 901:
            PlayerState state = controller.state;
            // Quality comes from extra, and listeners hear only a real change.
            if (state.quality != extra) {
                state.quality = extra;
                state.notifyProgressListeners();
            }
            break;
        }

        // Returns true for every info code, whether it is handled or not.
        return true;
    }
}
