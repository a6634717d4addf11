/* Stand-in for the media engine's video player: it plays through android.widget.VideoView. */
package com.uc.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.alrivik.feature.video.IPlayerView;
import com.alrivik.feature.video.VideoPlayerListener;
import com.uc.media.interfaces.IVideoView;
import com.uc.media.interfaces.PlayerType;

import java.util.Collections;
import java.util.Map;

/**
 * A player of the given type over a VideoView. Its events reach the listener; a start before the
 * video is prepared is reported once it is prepared and still playing.
 */
public final class VideoViewPlayer implements IPlayerView, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    private final VideoView view;
    private final PlayerType type;
    private final VideoPlayerListener listener;
    private boolean prepared;
    private boolean startPending;

    public VideoViewPlayer(Context context, PlayerType type, VideoPlayerListener listener) {
        this.type = type;
        this.listener = listener;
        view = new VideoView(context);
        view.setOnPreparedListener(this);
        view.setOnCompletionListener(this);
        view.setOnErrorListener(this);
        view.setOnInfoListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        listener.onPrepared();
        listener.onVideoSizeChanged(mp == null ? 0 : mp.getVideoWidth(), mp == null ? 0 : mp.getVideoHeight());
        if (startPending && view.isPlaying()) {
            listener.onStarted();
        }
        startPending = false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.onCompleted();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return listener.onError(extra != 0 ? extra : what);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return listener.onInfo(what, extra);
    }

    @Override
    public void start() {
        view.start();
        if (prepared) {
            listener.onStarted();
        } else {
            startPending = true;
        }
    }

    @Override
    public void pause() {
        view.pause();
    }

    @Override
    public void stop() {
        view.stopPlayback();
        prepared = false;
    }

    @Override
    public void seekTo(int millis) {
        view.seekTo(millis);
    }

    @Override
    public boolean isPlaying() {
        return view.isPlaying();
    }

    @Override
    public void destroy() {
        stop();
    }

    /** The host moves the view; the player itself has nothing to change. */
    @Override
    public void enterFullScreen() {
    }

    @Override
    public void exitFullScreen() {
    }

    @Override
    public int getDuration() {
        return view.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return view.getCurrentPosition();
    }

    @Override
    public int getBufferPercentage() {
        return view.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return view.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return view.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return view.canSeekForward();
    }

    @Override
    public PlayerType getVideoViewType() {
        return type;
    }

    @Override
    public void resume() {
        view.resume();
    }

    @Override
    public void suspend() {
        view.suspend();
    }

    @Override
    public void setVideoPath(String path, String thumbUrl) {
        prepared = false;
        view.setVideoPath(path);
    }

    @Override
    public void setVideoURI(Uri uri, Uri thumbUri, String referer) {
        setVideoURI(uri, referer == null ? null : Collections.singletonMap("Referer", referer));
    }

    @Override
    public void setVideoURI(String url, Map<String, String> headers) {
        setVideoURI(Uri.parse(url), headers);
    }

    private void setVideoURI(Uri uri, Map<String, String> headers) {
        prepared = false;
        view.setVideoURI(uri, headers);
    }

    /** No engine video view lies beneath this player. */
    @Override
    public IVideoView getVideoView() {
        return null;
    }

    @Override
    public View getView() {
        return view;
    }
}
