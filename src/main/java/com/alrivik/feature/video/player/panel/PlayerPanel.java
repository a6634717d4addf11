/*
 * Presenter for the player overlay. It builds a frame holding a top bar, bottom bar, status bar,
 * locked progress bar and lock button, and follows the hover and lock item types to show or hide
 * views 20 to 24. BasePresenter feeds type changes into the store, whose rules give a StatusItem
 * per view that PanelViewUpdater applies. While the frame is visible, RefreshTask updates the
 * clock, network icon and battery icon every 60 seconds, and network changes update the network
 * icon. Object events sent to this panel are passed unchanged to the parent handler.
 */
package com.alrivik.feature.video.player.panel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.browser.pro.R;
import com.alrivik.feature.video.player.BasePresenter;
import com.alrivik.feature.video.player.binder.PresenterHost;
import com.alrivik.feature.video.player.mapping.ViewStateMap;
import com.alrivik.feature.video.player.message.Message;
import com.alrivik.feature.video.player.message.ObjectEventHandler;
import com.alrivik.feature.video.player.state.HoverState;
import com.alrivik.feature.video.player.state.LockState;
import com.alrivik.feature.video.player.widget.BottomBar;
import com.alrivik.feature.video.player.widget.LockedProgressBar;
import com.alrivik.feature.video.player.widget.NetworkIconState;
import com.alrivik.feature.video.player.widget.StatusBar;
import com.alrivik.feature.video.player.widget.TopBar;
import com.alrivik.services.networkstate.NetworkStateListener;
import com.alrivik.ui.theme.ThemeResources;
import com.ucweb.common.util.WindowUtils;
import com.ucweb.common.util.network.NetworkUtils;

import java.util.Date;
import java.util.List;

public final class PlayerPanel extends BasePresenter<StatusItem> implements NetworkStateListener {
    /**
     * Initialized after the BasePresenter constructor returns, so context is already set here but
     * root is still null inside configureItems.
     */
    public FrameLayout root = new PanelFrame(this, context);
    /**
     * Both stay null until the end of the constructor; PanelFrame and RefreshTask read them.
     */
    Handler hideHandler = null;
    Runnable hideRunnable = null;
    TopBar topBar;
    StatusBar statusBar;
    private View lockButton;
    private BottomBar bottomBar;
    private LockedProgressBar progressBar;

    public PlayerPanel(Context context, ObjectEventHandler handler, PresenterHost poolable) {
        super(context, handler, poolable);

        // These ids let PanelViewUpdater find views with findViewById; 21, 23 and 24 are the
        // status bar, progress bar and lock button.
        root.setId(1);
        topBar = new TopBar(context, this);
        bottomBar = new BottomBar(context, this, state);
        lockButton = new View(context);
        lockButton.setId(24);
        lockButton.setOnClickListener(new LockClickListener(this));
        statusBar = new StatusBar(context);
        statusBar.setId(21);
        progressBar = new LockedProgressBar(context, state);
        progressBar.setId(23);

        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 
            (int) ThemeResources.getDimension(R.dimen.player_topbar_height)
        );
        params.gravity = Gravity.TOP;
        root.addView(topBar, params);
        params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.BOTTOM;
        root.addView(bottomBar.view, params);
        params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.TOP;
        root.addView(statusBar, params);
        params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (int) ThemeResources.getDimension(R.dimen.player_locking_status_progress_bottom_bar_height)
        );
        params.gravity = Gravity.BOTTOM;
        root.addView(progressBar, params);
        params = new FrameLayout.LayoutParams(
            (int) ThemeResources.getDimension(R.dimen.player_lock_switch_button_width),
            (int) ThemeResources.getDimension(R.dimen.player_lock_switch_button_height)
        );
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        params.leftMargin = (int) ThemeResources.getDimension(R.dimen.player_lock_switch_button_left_margin);
        // FrameLayout stacks children in the order they are added, so the lock button, added last,
        // draws above the others.
        root.addView(lockButton, params);

        // Runs the mapping only after every child has its id and parent, because the updater looks
        // views up under root.
        refresh();
        refreshTime();
        // Posts to the main thread; PanelFrame starts and stops the 60-second RefreshTask on it.
        hideHandler = new Handler(Looper.getMainLooper());
        hideRunnable = new RefreshTask(this);
    }

    @Override public final boolean onEvent(int type, Message one, Message two) {
        // Plain events are never handled here.
        return false;
    }

    @Override public final boolean onObjectEvent(int type, Message one, Message two) {
        return handler.onObjectEvent(type, one, two);
    }

    @Override protected final void collectItemTypes(List<Class<?>> types) {
        types.add(HoverState.class);
        types.add(LockState.class);
    }

    @Override protected final void configureItems(ViewStateMap<StatusItem> store) {
        // Each rule gives view ids, then a hover mask and a lock mask, then a value. With hover
        // off, every view hides. With hover on and unlocked, 20, 22 and the lock button show and
        // 21 and 23 hide; in any other lock state this flips. Example: HoverOn with Locked shows
        // 21, 23 and 24, with player_locked.svg on 24, and hides 20 and 22.
        store.forViews(new int[]{20, 21, 22, 23, 24})
            .inState(HoverState.HoverOff.mask, LockState.ALL).value(new StatusItem(false, null))
            .forViews(new int[]{24})
            .inState(HoverState.HoverOn.mask, LockState.UnLock.mask).value(new StatusItem(true, "player_unlock.svg"))
            .inState(HoverState.HoverOn.mask, LockState.Locked.mask).value(new StatusItem(true, "player_locked.svg"))
            .forViews(new int[]{20, 22})
            .inState(HoverState.HoverOn.mask, LockState.UnLock.mask).value(new StatusItem(true, null))
            .inState(HoverState.HoverOn.mask, ~LockState.UnLock.mask).value(new StatusItem(false, null))
            .forViews(new int[]{21, 23})
            .inState(HoverState.HoverOn.mask, LockState.UnLock.mask).value(new StatusItem(false, null))
            .inState(HoverState.HoverOn.mask, ~LockState.UnLock.mask).value(new StatusItem(true, null));

        store.setUpdater(new PanelViewUpdater(this));
    }

    final void refreshTime() {
        // Updates the network icons first; the battery icons come from the task started below.
        refreshBattery();
        // The clock stays empty if formatting fails.
        String time = "";
        try {
            time = WindowUtils.getDateFormat("HH:mm").format(new Date());
        } catch (Exception e) {
        }
        topBar.timeView.setText(time);
        statusBar.timeView.setText(time);
        // Starts a new task on each call; the battery icons change when it finishes.
        new BatteryTask(context, this).execute();
    }

    private void refreshBattery() {
        // Both bars get CONNECTED or DISCONNECTED from the current connectivity check.
        int battery = NetworkIconState.CONNECTED;
        if (!NetworkUtils.isConnected(context)) {
            battery = NetworkIconState.DISCONNECTED;
        }
        topBar.networkIcon.setState(battery);
        statusBar.networkIcon.setState(battery);
    }

    @Override public final void onNetworkStateChanged() {
        // Only the network icons change; the clock and battery wait for the next refresh.
        refreshBattery();
    }
}
