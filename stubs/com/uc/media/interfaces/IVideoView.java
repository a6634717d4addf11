/* Stand-in for the media engine's video view interface: the video view a web page plays in. */
package com.uc.media.interfaces;

import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * A video view created for a web page.
 */
public interface IVideoView {
    void start();

    void pause();

    void stop();

    void seekTo(int millis);

    boolean isPlaying();

    void destroy();

    void enterFullScreen();

    void exitFullScreen();

    int getDuration();

    PlayerSetter getPlayerSetter();

    int getCurrentPosition();

    int getBufferPercentage();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    PlayerType getVideoViewType();

    void resume();

    void suspend();

    View getView();

    void setMediaControllerListener(IMediaControllerListener listener);

    void setPoster(Poster poster);

    void setAudioManager(IAudioManagerEx audioManager);

    void attachPosterView(FrameLayout container);

    void setVideoPath(String path, String thumbUrl);

    void setVideoURI(Uri uri, Uri thumbUri, String referer);

    void setVideoURI(String url, Map<String, String> headers);

    void setOnPreparedListener(IMediaPlayerUC.OnPreparedListener listener);

    void setOnErrorListener(IMediaPlayerUC.OnErrorListener listener);

    void setOnInfoListener(IMediaPlayerUC.OnInfoListener listener);

    void setOnCompletionListener(IMediaPlayerUC.OnCompletionListener listener);

    void setOnSeekCompleteListener(IMediaPlayerUC.OnSeekCompleteListener listener);

    void setOnVideoUrlSettedListener(OnVideoUrlSettedListener listener);

    void setOnDurationUpdateListener(IMediaPlayerUC.OnDurationUpdateListener listener);

    void setOnBufferingUpdateListener(IMediaPlayerUC.OnBufferingUpdateListener listener);

    void setTitleAndPageUrl(String title, String pageUrl);

    void onVideoViewChange(VideoViewState state);

    void getCurrentVideoFrame(Rect rect, int format, OnGetCurrentVideoFrameCompletionListener listener);

    /* Stand-in for the media engine's listener that receives a captured video frame. */
    interface OnGetCurrentVideoFrameCompletionListener {
    }

    /* Stand-in for the media engine's listener told when a video view's url is set. */
    interface OnVideoUrlSettedListener {
    }

    /* Stand-in for the media engine's setter of a video view's player options. */
    interface PlayerSetter {
    }

    /* Stand-in for the media engine's poster image of a video view. */
    interface Poster {
    }

    /* Stand-in for the media engine's state of a video view the page reports. */
    interface VideoViewState {
    }
}
