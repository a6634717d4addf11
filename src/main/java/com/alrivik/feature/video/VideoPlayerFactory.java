/*
 * Builds each player as a new VideoViewPlayer of the requested type, with the listener receiving
 * that player's playback events.
 */
package com.alrivik.feature.video;

import android.content.Context;

import com.uc.media.VideoViewPlayer;
import com.uc.media.interfaces.PlayerType;
import com.uc.media.interfaces.VideoViewParams;

/**
 * Creates the player of a video view.
 */
public final class VideoPlayerFactory {
    public static IPlayerView createPlayer(Context context, PlayerType type, VideoPlayerListener listener,
                                           VideoViewParams params) {
        return new VideoViewPlayer(context, type, listener);
    }
}
