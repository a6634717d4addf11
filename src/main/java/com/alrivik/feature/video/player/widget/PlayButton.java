/*
 * An event button that registers with the host's pool for play-state changes. It shows pause while
 * the state is Playing and play otherwise.
 */
package com.alrivik.feature.video.player.widget;

import android.content.Context;

import com.browser.pro.R;
import com.alrivik.feature.video.player.binder.PresenterHost;
import com.alrivik.feature.video.player.binder.ResultListener;
import com.alrivik.feature.video.player.binder.ViewIdProvider;
import com.alrivik.feature.video.player.message.ObjectEventHandler;
import com.alrivik.feature.video.player.state.PrepareState;

/**
 * The play button: shows play or pause as the play state follows.
 */
final class PlayButton extends EventButton implements ResultListener {

    PlayButton(Context context, ObjectEventHandler handler, PresenterHost host, int event) {
        super(context, handler, event);
        host.getPool().register(PrepareState.class, this);
        // Shows the pool's current play state at once rather than waiting for the next change; a
        // null state shows play.
        onResult(PrepareState.class, null, host.getPool().getFactory(PrepareState.class));
    }

    @Override
    public void onResult(Class<?> clazz, ViewIdProvider item, ViewIdProvider newId) {
        // Only Playing shows pause; Prepare and null both fall to play.
        if (newId == PrepareState.Playing) {
            show(R.string.video_pause, "player_to_pause_btn.svg");
        } else {
            show(R.string.video_play, "player_to_play_btn.svg");
        }
    }
}
