/*
 * Adapts the media library's IVideoView interface onto a PlayerView, which the constructor builds
 * and getView returns. Most calls go to one of three places: PlayerView's own guarded methods, its
 * inner IPlayerView (checked for null at each call), or the IVideoView that PlayerView exposes.
 * Each setVideo method first runs prepareVideo. prepareVideo uses the title and page URL stored by
 * setTitleAndPageUrl to reset the shared PlayerState for the new source. destroy tears the
 * PlayerView down in place and marks its state destroyed so later events are ignored.
 */
package com.alrivik.feature.video;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.media.interfaces.IAudioManagerEx;
import com.uc.media.interfaces.IMediaControllerListener;
import com.uc.media.interfaces.IMediaPlayerUC;
import com.uc.media.interfaces.IVideoView;
import com.uc.media.interfaces.PlayerType;
import com.uc.media.interfaces.VideoViewParams;
import com.alrivik.feature.video.player.PlayerState;
import com.alrivik.feature.video.player.PlayerView;
import com.alrivik.feature.video.player.message.Message;
import com.alrivik.feature.video.player.message.ObjectEventHandler;
import com.alrivik.feature.video.player.state.DefaultEventDispatcher;

import hugo.weaving.DebugLog;

import java.util.List;
import java.util.Map;

public final class VideoViewProxy implements IVideoView, ObjectEventHandler {
    private PlayerView player;
    /**
     * Holds title and pageUrl from setTitleAndPageUrl until the next setVideo call; prepareVideo
     * adds videoUrl and then empties it.
     */
    private Bundle pageInfo;

    public VideoViewProxy(Context context, ObjectEventHandler eventHandler, VideoViewParams videoViewParams) {
        player = new PlayerView(context, eventHandler, videoViewParams);
        pageInfo = new Bundle();
    }

    @Override
    public boolean onObjectEvent(int event, Message params, Message extra) {
        // Routes into PlayerView, which returns false without acting once its state is marked
        // destroyed.
        return player.onObjectEvent(event, params, extra);
    }

    @DebugLog
    @Override
    public void start() {
        // PlayerView starts only when not already playing and on Wi-Fi; on another network it
        // pauses and shows the mobile network warning instead.
        player.startPlayback();
    }

    @DebugLog
    @Override
    public void pause() {
        player.pausePlayback();
    }

    @DebugLog
    @Override
    public void stop() {
        // Goes straight to the inner player, bypassing PlayerView's wrappers, and does nothing
        // when no player exists.
        IPlayerView player = this.player.player;
        if (player != null) player.stop();
    }

    @DebugLog
    @Override
    public void seekTo(int millis) {
        player.seekTo(millis);
    }

    @DebugLog
    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @DebugLog
    @Override
    public void destroy() {
        PlayerView view = this.player;
        // Releasing and nulling the inner player makes every null-checked delegate here a no-op;
        // getDuration then returns -1 and getCurrentPosition 0.
        if (view.player != null) {
            view.player.destroy();
            view.player = null;
        }
        // Drops pending hide and progress runnables. Once the handler is nulled, a later
        // getPlayerHandler call creates a fresh one.
        view.getPlayerHandler().removeCallbacks(view.hideTask);
        view.getPlayerHandler().removeCallbacks(view.progressTask);
        view.namedHandler = null;
        PlayerState state = view.state;
        // Empties every listener list on the shared PlayerState so nothing is notified after
        // teardown.
        state.progressListeners.clear();
        state.stateListeners.clear();
        state.uiListeners.clear();
        // PlayerView's constructor creates binder as a DefaultEventDispatcher, which this cast
        // relies on; each bound list is cleared before the map itself.
        DefaultEventDispatcher dispatch = (DefaultEventDispatcher) view.binder;
        if (dispatch.bindings != null) {
            for (Map.Entry entry : dispatch.bindings.entrySet()) {
                ((List) entry.getValue()).clear();
            }
            dispatch.bindings.clear();
        }
        // With destroyed true, PlayerView.onEvent and onObjectEvent return false at once, so
        // later events are ignored. prepareVideo can set it back to false.
        view.state.destroyed = true;
    }

    @DebugLog
    @Override
    public void enterFullScreen() {
        IPlayerView player = this.player.player;
        if (player != null) player.enterFullScreen();
    }

    @DebugLog
    @Override
    public void exitFullScreen() {
        IPlayerView player = this.player.player;
        if (player != null) player.exitFullScreen();
    }

    @DebugLog
    @Override
    public int getDuration() {
        // -1 when there is no inner player.
        return player.getDuration();
    }

    @DebugLog
    @Override
    public IVideoView.PlayerSetter getPlayerSetter() {
        return null;
    }

    @DebugLog
    @Override
    public int getCurrentPosition() {
        // 0 when there is no inner player.
        return player.getCurrentPosition();
    }

    @DebugLog
    @Override
    public int getBufferPercentage() {
        IPlayerView player = this.player.player;
        // Reports 0 while no player exists, for example after destroy.
        return player == null ? 0 : player.getBufferPercentage();
    }

    @DebugLog
    @Override
    public boolean canPause() {
        IPlayerView player = this.player.player;
        // False when there is no inner player.
        return player != null && player.canPause();
    }

    @DebugLog
    @Override
    public boolean canSeekBackward() {
        return player.canSeekBackward();
    }

    @DebugLog
    @Override
    public boolean canSeekForward() {
        return player.canSeekForward();
    }

    @DebugLog
    @Override
    public PlayerType getVideoViewType() {
        IPlayerView player = this.player.player;
        // UNKNOWN when there is no inner player.
        return player == null ? PlayerType.UNKNOWN : player.getVideoViewType();
    }

    @DebugLog
    @Override
    public void resume() {
        IPlayerView player = this.player.player;
        if (player != null) player.resume();
    }

    @DebugLog
    @Override
    public void suspend() {
        IPlayerView player = this.player.player;
        if (player != null) player.suspend();
    }

    @DebugLog
    @Override
    public View getView() {
        // The PlayerView itself: a FrameLayout with the player surface underneath and the controls
        // root on top.
        return player;
    }

    @DebugLog
    @Override
    public void setMediaControllerListener(IMediaControllerListener listener) {
        // getVideoView returns null without an inner player, so this and the other IVideoView
        // setters below do nothing in that case.
        IVideoView videoView = player.getVideoView();
        if (videoView != null) videoView.setMediaControllerListener(listener);
    }

    @DebugLog
    @Override
    public void setPoster(IVideoView.Poster poster) {
        IVideoView videoView = player.getVideoView();
        if (videoView != null) videoView.setPoster(poster);
    }

    @DebugLog
    @Override
    public void setAudioManager(IAudioManagerEx audioManager) {
        IVideoView videoView = player.getVideoView();
        if (videoView != null) videoView.setAudioManager(audioManager);
    }

    @DebugLog
    @Override
    public void attachPosterView(FrameLayout container) {
        IVideoView videoView = player.getVideoView();
        if (videoView != null) videoView.attachPosterView(container);
    }

    @DebugLog
    @Override
    public void setVideoPath(String path, String thumbUrl) {
        // Runs before the player gets the path, so PlayerState already holds the reset values and
        // page info when loading begins.
        prepareVideo(path);
        IPlayerView player = this.player.player;
        if (player != null) player.setVideoPath(path, thumbUrl);
    }

    @DebugLog
    @Override
    public void setVideoURI(Uri uri, Uri thumbUri, String referer) {
        // uri must be non-null, because toString is called before any check.
        prepareVideo(uri.toString());
        IPlayerView player = this.player.player;
        if (player != null) player.setVideoURI(uri, thumbUri, referer);
    }

    @DebugLog
    @Override
    public void setVideoURI(String url, Map<String, String> headers) {
        prepareVideo(url);
        IPlayerView player = this.player.player;
        if (player != null) player.setVideoURI(url, headers);
    }

    @DebugLog
    @Override
    public void setOnPreparedListener(IMediaPlayerUC.OnPreparedListener listener) {
    }

    @DebugLog
    @Override
    public void setOnErrorListener(IMediaPlayerUC.OnErrorListener listener) {
    }

    @DebugLog
    @Override
    public void setOnInfoListener(IMediaPlayerUC.OnInfoListener listener) {
    }

    @DebugLog
    @Override
    public void setOnCompletionListener(IMediaPlayerUC.OnCompletionListener listener) {
    }

    @DebugLog
    @Override
    public void setOnSeekCompleteListener(IMediaPlayerUC.OnSeekCompleteListener listener) {
    }

    @DebugLog
    @Override
    public void setOnVideoUrlSettedListener(IVideoView.OnVideoUrlSettedListener listener) {
    }

    @DebugLog
    @Override
    public void setOnDurationUpdateListener(IMediaPlayerUC.OnDurationUpdateListener listener) {
    }

    @DebugLog
    @Override
    public void setOnBufferingUpdateListener(IMediaPlayerUC.OnBufferingUpdateListener listener) {
    }

    @DebugLog
    @Override
    public void setTitleAndPageUrl(String title, String pageUrl) {
        // Both keys must be present for prepareVideo to reset state, and they last only until the
        // next setVideo call.
        pageInfo.putString("title", title);
        pageInfo.putString("pageUrl", pageUrl);
    }

    @DebugLog
    @Override
    public void onVideoViewChange(IVideoView.VideoViewState state) {
        IVideoView videoView = player.getVideoView();
        if (videoView != null) videoView.onVideoViewChange(state);
    }

    @DebugLog
    @Override
    public void getCurrentVideoFrame(Rect rect, int format, IVideoView.OnGetCurrentVideoFrameCompletionListener listener) {
        IVideoView videoView = player.getVideoView();
        if (videoView != null) videoView.getCurrentVideoFrame(rect, format, listener);
    }

    // 设置新视频前重置播放状态，并记录页面信息
    private void prepareVideo(String url) {
        // The reset happens only if setTitleAndPageUrl ran since the last setVideo call. Example:
        // setTitleAndPageUrl("A", "p") then setVideoPath("v", t) resets state and sets title A,
        // referer p and source v. A second setVideoPath with no new title leaves state untouched.
        if (pageInfo.containsKey("pageUrl") && pageInfo.containsKey("title")) {
            pageInfo.putString("videoUrl", url);
            PlayerState state = player.state;
            state.startTime = 0L;
            state.ready = false;
            state.hidden = false;
            state.videoWidth = 0;
            state.videoHeight = 0;
            state.duration = -1;
            state.position = 0;
            state.seeking = false;
            // live starts true here; event 10003 later overwrites it from the player's progress
            // params.
            state.live = true;
            state.loading = true;
            state.destroyed = false;
            state.errorCode = 0;
            state.errorExtra = 0;
            // Listeners are notified before referer, title and source are written, so they see the
            // reset values without the new page info.
            state.notifyUiListeners();
            state.notifyProgressListeners();
            state.notifyStateListeners(false);
            if (pageInfo != null) {
                player.state.referer = pageInfo.getString("pageUrl");
                player.state.title = pageInfo.getString("title");
                player.state.source = pageInfo.getString("videoUrl");
            }
        }
        // Runs whether or not the reset happened, so stored page info applies to at most one
        // setVideo call.
        pageInfo.clear();
    }

}
