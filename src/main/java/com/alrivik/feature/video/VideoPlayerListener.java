package com.alrivik.feature.video;

/**
 * Events of an IPlayerView's playback.
 */
public interface VideoPlayerListener {
    /**
     * Called when playback reaches its end.
     */
    void onCompleted();

    /**
     * @return whether the error is handled; false lets the player run its completion.
     */
    boolean onError(int code);

    void onPrepared();

    void onStarted();

    void onProgress(int percent);

    void onVideoSizeChanged(int width, int height);

    boolean onInfo(int what, int extra);
}
