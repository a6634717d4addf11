/*
 * Assembles one player: it creates the inner IPlayerView through VideoPlayerFactory, stacks the
 * ControlsPresenter overlay on top, and holds the shared PlayerState and the
 * DefaultEventDispatcher binder. UI events arrive in onEvent and become playback calls or numbered
 * object events. onObjectEvent updates PlayerState and reschedules the hide and progress runnables
 * on a main-looper handler. It then lets the binder take events it did not handle and forwards a
 * fixed set of ids to the outer handler. Starting playback and network changes are gated on Wi-Fi;
 * on other networks a warning dialog is shown.
 */
package com.alrivik.feature.video.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.browser.pro.R;
import com.uc.media.interfaces.IVideoView;
import com.uc.media.interfaces.PlayerType;
import com.uc.media.interfaces.VideoViewParams;
import com.uc.woodpecker.thread.NamedHandler;
import com.alrivik.feature.video.IPlayerView;
import com.alrivik.feature.video.VideoPlayerFactory;
import com.alrivik.feature.video.VideoPlayerListener;
import com.alrivik.feature.video.player.binder.PresenterHost;
import com.alrivik.feature.video.player.binder.ViewBinder;
import com.alrivik.feature.video.player.message.EventHandler;
import com.alrivik.feature.video.player.message.Message;
import com.alrivik.feature.video.player.message.ObjectEventHandler;
import com.alrivik.feature.video.player.state.DefaultEventDispatcher;
import com.alrivik.feature.video.player.state.HoverState;
import com.alrivik.feature.video.player.state.LockState;
import com.alrivik.feature.video.player.state.PrepareState;
import com.alrivik.feature.video.player.state.ScreenMode;
import com.alrivik.services.networkstate.NetworkStateCenter;
import com.alrivik.services.networkstate.NetworkStateListener;
import com.alrivik.ui.dialog2.WarningDialog;
import com.alrivik.ui.theme.ThemeResources;
import com.ucweb.common.util.network.NetworkUtils;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：播放器组装
 */
@SuppressLint("ViewConstructor")
public final class PlayerView extends FrameLayout implements EventHandler, ObjectEventHandler, PresenterHost, NetworkStateListener {
    private Context context = null;
    ObjectEventHandler handler = null;
    private VideoPlayerListener callback = null;
    /**
     * Set by the factory call in the constructor and nulled by VideoViewProxy.destroy; the
     * playback wrappers below check it before use.
     */
    public IPlayerView player = null;
    private ControlsPresenter controlsPresenter = null;
    public ViewBinder binder = null;
    /**
     * Created lazily by getPlayerHandler and nulled on teardown.
     */
    public NamedHandler namedHandler = null;
    private VideoViewParams videoParams;
    ConfirmListener confirmListener;

    public PlayerState state;  //State保存状态，播放器状态和ui状态都在其中维护

    /**
     * 触发隐藏UI
     */
    public
    Runnable hideTask;
    /**
     * 触发轮询播放器当前进度
     */
    public
    Runnable progressTask;

    /**
     * Object event ids that onObjectEvent passes to handler whether or not it handled them itself.
     */
    private List<Integer> forwardedEvents;

    // 根据错误码返回对应的提示文案
    static String getErrorTips(int errorCode) {
        String tips;
        // Codes from -5999 to -5000 take the network-check text before the switch is reached. For
        // example, -5004 gives net_check, -14 gives format, 0 gives unknown, and an unlisted code
        // such as -3 falls to default.
        if (errorCode >= -5999 && errorCode <= -5000) {
            tips = ThemeResources.getString(R.string.video_error_tips_net_check);
        } else {
            switch (errorCode) {
                case -1481985528:
                case -1414549496:
                case -1414092869:
                case -1397118274:
                case -1330794744:
                case -1313558101:
                case -1296385272:
                case -1279870712:
                case -1179861752:
                case -1163346256:
                case -1129203192:
                case -1128613112:
                case -733130664:
                case -558323010:
                case -542398533:
                case -541545794:
                case -12:
                case -11:
                case -1:
                    tips = ThemeResources.getString(R.string.video_error_tips_play);
                    break;
                case -1094995529:
                case -541478725:
                case -5:
                    tips = ThemeResources.getString(R.string.video_error_tips_read);
                    break;
                case -1004:
                    tips = ThemeResources.getString(R.string.video_error_tips_net);
                    break;
                case -104:
                case -2:
                case 0:
                    tips = ThemeResources.getString(R.string.video_error_tips_unknown);
                    break;
                case -16:
                case -15:
                case -14:
                case -13:
                    tips = ThemeResources.getString(R.string.video_error_tips_format);
                    break;
                default:
                    tips = ThemeResources.getString(R.string.video_error_tips_play);
                    break;
            }
        }
        return tips;
    }

    public PlayerView(Context context, ObjectEventHandler handler, VideoViewParams videoViewParams) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.videoParams = videoViewParams;

        state = new PlayerState();

        // Starting value for each item type the binder tracks.
        Map inits = new HashMap<>();
        inits.put(HoverState.class, HoverState.HoverOn);
        inits.put(PrepareState.class, PrepareState.Prepare);  //StartState，先置于准备状态
        inits.put(ScreenMode.class, ScreenMode.MiniScreen);
        inits.put(LockState.class, LockState.UnLock);
        binder = new DefaultEventDispatcher(this, inits);
        inits.clear();

        this.callback = new VideoCallback(this);
        confirmListener = new PlayConfirmListener(this);

        // Must come before the addView calls below, which call player.getView(). The player view
        // is added first so the controls root lies above it.
        this.player = VideoPlayerFactory.createPlayer(context, PlayerType.APOLLO, callback, this.videoParams);
        // Receives this as both handler and host, so control events come back through
        // onObjectEvent.
        this.controlsPresenter = new ControlsPresenter(context, this, this);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(player.getView(), layoutParams);
        addView(controlsPresenter.root, layoutParams);

        //播放器初始化，黑色背景
        setBackgroundColor(Color.BLACK);

        // Both runnables are posted and removed only through getPlayerHandler.
        hideTask = new DelayedHideTask(this);
        progressTask = new ProgressTask(this);

        // 需要转发给外部处理者的事件
        forwardedEvents = new ArrayList<>();
        forwardedEvents.add(10009);
        forwardedEvents.add(10013);
        forwardedEvents.add(10010);
        forwardedEvents.add(10011);
        forwardedEvents.add(10012);
        forwardedEvents.add(10017);
        forwardedEvents.add(10018);
        forwardedEvents.add(10001);
        forwardedEvents.add(10006);
        forwardedEvents.add(10021);
        forwardedEvents.add(10027);
        forwardedEvents.add(10030);
        forwardedEvents.add(10035);
        forwardedEvents.add(10036);
        forwardedEvents.add(10039);
        forwardedEvents.add(10041);
        forwardedEvents.add(10042);
        forwardedEvents.add(10045);
        forwardedEvents.add(10046);
        forwardedEvents.add(10048);
        forwardedEvents.add(10052);
        forwardedEvents.add(10053);
        forwardedEvents.add(10054);
        forwardedEvents.add(10050);

        // ItemChangeForwarder is registered for ScreenMode, and the bindAll calls tie events 10032
        // and 10023 to item types in the binder. The binder receives every event that
        // onObjectEvent does not handle locally.
        ItemChangeForwarder change = new ItemChangeForwarder(this);
        binder.register(ScreenMode.class, change);
        binder.bindAll(10032, LockState.class, ScreenMode.class);
        binder.bindAll(10023, ScreenMode.class);

        // Registers for network changes so that onNetworkStateChanged can pause playback when
        // Wi-Fi is lost.
        NetworkStateCenter.instance.addListener(this);
    }

    @DebugLog
    public void startPlayback() {
        // checkNetworkAllowed is evaluated last, so the warning appears only when a start is
        // requested while stopped. Off Wi-Fi it pauses, shows the dialog, and nothing starts.
        if (player != null && !isPlaying() && checkNetworkAllowed()) {
            player.start();
        }
    }

    public void pausePlayback() {
        if (player != null) player.pause();
    }

    public int getDuration() {
        // -1 without a player, the same value prepareVideo resets state.duration to.
        return (player != null) ? player.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return (player != null) ? player.getCurrentPosition() : 0;
    }

    public void seekTo(int millis) {
        if (player != null) player.seekTo(millis);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean canSeekBackward() {
        return player != null && player.canSeekBackward();
    }

    public boolean canSeekForward() {
        return player != null && player.canSeekForward();
    }

    public IVideoView getVideoView() {
        return (player == null) ? null : player.getVideoView();
    }

    @Override
    public void onNetworkStateChanged() {
        // Reacts only while playing; a network change while paused or stopped shows nothing.
        if (isPlaying() && !NetworkUtils.isWifiNetwork(context)) {
            pausePlayback();
            showMobileNetworkWarning();
        }
    }

    /**
     * Has side effects. Off Wi-Fi it pauses and opens a new warning dialog on every call, then
     * returns false. On Wi-Fi it returns true and does nothing else.
     */
    private boolean checkNetworkAllowed() {
        boolean result = true;
        if (!NetworkUtils.isWifiNetwork(context)) {
            pausePlayback();
            showMobileNetworkWarning();
            result = false;
        }
        return result;
    }

    private void showMobileNetworkWarning() {
        WarningDialog dialog = new WarningDialog(context);
        dialog.refreshThemes();
        dialog.setMessage(ThemeResources.getString(R.string.video_mobile_network_playing_warn));
        dialog.setButtonTexts(ThemeResources.getString(R.string.video_mobile_network_playing_yes),
                ThemeResources.getString(R.string.video_mobile_network_playing_no));
        // The dialog's key listener is bound to this view.
        dialog.setKeyListener(new ToolbarListener(this));
        dialog.show();
    }


    @Override
    public boolean onEvent(int eventId, Message params, Message extra) {
        if (state.destroyed) return false;
        // Each UI id either drives playback directly or is turned into an object event. Ids 10 and
        // 12 go to the controls, where ControlsPresenter acts only on 12.
        switch (eventId) {
            case 1:
                startPlayback();
                return true;
            case 2:
                pausePlayback();
                return true;
            case 4:
                player.enterFullScreen();
                // Full-screen changes are reported after the player call. 10017 and 10018 are both
                // in forwardedEvents, so the outer handler sees them too.
                onObjectEvent(10017, null, null);
                return true;
            case 5:
                player.exitFullScreen();
                onObjectEvent(10018, null, null);
                return true;
            case 6:
                onObjectEvent(10024, null, null);
                return true;
            case 7:
                onObjectEvent(10025, null, null);
                return true;
            case 8:
                onObjectEvent(10035, params, extra);
                return true;
            case 10:
            case 12:
                controlsPresenter.onEvent(eventId, params, extra);
                return true;
            case 11:
                onObjectEvent(10047, params, extra);
                return true;
            case 13:
                onObjectEvent(10053, null, null);
                return true;
            case 14:
                onObjectEvent(10054, null, null);
                return true;
        }
        return false;
    }

    @Override
    public boolean onObjectEvent(int event, Message params, Message extra) {
        if (state.destroyed) return false;
        // 这些事件会重新计时隐藏UI
        switch (event) {
            // Each of these restarts the 5000 ms hide countdown through scheduleHide, replacing
            // any pending hide.
            case 10001:
            case 10004:
            case 10005:
            case 10006:
            case 10007:
            case 10009:
            case 10010:
            case 10017:
            case 10019:
            case 10020:
            case 10021:
                scheduleHide();
                break;
            default:
                break;
        }
        // false means not handled here, which lets the binder try the event at the end.
        boolean returnValue = false;
        switch (event) {
            case 10001:
            case 10006:
            case 10021:
                // 未在播放且网络不允许时拦截
                returnValue = !isPlaying() && !checkNetworkAllowed();
                break;
            case 10003:
                // Params key 7 carries the live flag (default true) and key 8 the progress
                // fraction (default 0); the casts require those types.
                boolean live = (Boolean) Message.getOrDefault(params, 7, Boolean.valueOf(true));
                float progress = (Float) Message.getOrDefault(params, 8, Float.valueOf(0));
                state.live = live;

                if(state.seeking && state.duration > 0){
                    // Only while seeking and with a known duration. For example, progress 0.25
                    // with duration 120000 gives position 30000, which 10005 later seeks to.
                    state.position = (int)(progress * state.duration);
                    state.notifyStateListeners(true);

                    returnValue = true;
                    break;
                }

                returnValue = true;
                break;
            case 10004:
                state.setSeeking(true);
                returnValue = true;
                break;
            case 10005:
                state.setSeeking(false);
                // Seeks to the position accumulated from 10003 events during the seek.
                seekTo(state.position);
                returnValue = true;
                break;
            case 10009:
                // Starts progress polling 250 ms later. returnValue stays false, so the binder
                // also gets this event.
                scheduleProgress();
                state.setHidden(false);
                break;
            case 10010:
                cancelProgress();
                break;
            case 10011:
                cancelProgress();
                break;
            case 10012:
                // Copies duration and seek abilities from the player once it reports ready. The
                // network check runs last and may pause at once and show the warning.
                state.duration = getDuration();
                state.canNext = canSeekForward();
                state.canPrevious = canSeekBackward();
                state.ready = true;
                state.loading = false;
                state.hidden = false;
                state.destroyed = false;
                state.notifyUiListeners();
                state.notifyProgressListeners();
                checkNetworkAllowed();
                returnValue = true;
                break;
        }

        // The binder sees only events not already handled above.
        if (!returnValue) returnValue = binder.onObjectEvent(event, params, extra);

        // Forwarding does not depend on returnValue, so one event can be handled here, by the
        // binder and by the outer handler.
        if (forwardedEvents.contains(event)) {
            handler.onObjectEvent(event, params, extra);
        }

        return returnValue;
    }

    @Override
    public PlayerState getState() {
        return state;
    }

    @Override
    public ViewBinder getPool() {
        return binder;
    }

    public NamedHandler getPlayerHandler() {
        // Created lazily on the main looper; after teardown nulls it, the next call makes a new
        // one.
        if (namedHandler == null) {
            namedHandler = new NamedHandler("MediaPlayer", Looper.getMainLooper());
        }
        return namedHandler;
    }

    final void scheduleHide() {
        // Removing first keeps at most one pending hide, and each call pushes the hide 5000 ms
        // out.
        getPlayerHandler().removeCallbacks(hideTask);
        getPlayerHandler().postDelayed(hideTask, 5000);
    }

    final void scheduleProgress() {
        // Same pattern as scheduleHide: at most one progress run pending, 250 ms out.
        getPlayerHandler().removeCallbacks(progressTask);
        getPlayerHandler().postDelayed(progressTask, 250);
    }

    private void cancelProgress() {
        getPlayerHandler().removeCallbacks(progressTask);
    }

}
