package com.alrivik.feature.video;

import android.net.Uri;
import android.view.View;

import com.uc.media.interfaces.IVideoView;
import com.uc.media.interfaces.PlayerType;

import java.util.Map;

/**
 * The player under a PlayerView: the video surface and its playback.
 */
public interface IPlayerView {
    void start();

    void pause();

    void stop();

    void seekTo(int millis);

    boolean isPlaying();

    void destroy();

    void enterFullScreen();

    void exitFullScreen();

    int getDuration();

    int getCurrentPosition();

    int getBufferPercentage();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    PlayerType getVideoViewType();

    void resume();

    void suspend();

    void setVideoPath(String path, String thumbUrl);

    void setVideoURI(Uri uri, Uri thumbUri, String referer);

    void setVideoURI(String url, Map<String, String> headers);

    /**
     * The engine's own video view beneath the player, or null when there is none.
     */
    IVideoView getVideoView();

    View getView();
}
