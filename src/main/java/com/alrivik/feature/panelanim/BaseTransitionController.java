package com.alrivik.feature.panelanim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alrivik.feature.inputpanel.bottom.BottomBar;
import com.alrivik.feature.inputpanel.side.SidePanel;
import com.alrivik.feature.inputpanel.top.TopBar;
import com.alrivik.feature.inputpanel.content.ContentPanel;
import com.alrivik.ui.widget.OffsetView;
import com.ucweb.common.util.WindowUtils;

public abstract class BaseTransitionController {
    protected ContentPanel contentView = null;
    protected OffsetView contentStandIn = null;
    protected View titleView = null;
    protected BottomBar bottomBar = null;
    protected TopBar topPanel = null;
    protected SidePanel sidePanel = null;
    protected View headerView = null;
    protected OffsetView leftView = null;
    protected OffsetView rightView = null;

    /**
     * Filled in by a subclass's layoutForHeight and 0 until it runs, so layout has to come before
     * prepare or a slide.
     */
    protected int collapsedY = 0;
    protected int bottomY = 0;
    protected int topPanelY = 0;
    protected int sidePanelY = 0;

    /**
     * 0 when idle; listeners set 1 while expanding, 2 while sliding and 3 while collapsing, and
     * they reset the views at the end only if the value is still theirs.
     */
    protected int state = 0;
    protected TransitionCallback callback = null;
    protected Context context = null;
    protected TransitionHost host = null;

    int repeatCount = 0;
    int maxRepeats = 3;
    long repeatDelay = 100L;

    private ValueAnimator animator = null;
    public boolean stopped = false;

    /**
     * Bound to the main looper, so the synthetic taps and view calls run on the UI thread
     * whichever thread starts the loop.
     */
    Handler repeatHandler = new TransitionHandler(this, Looper.getMainLooper());

    public abstract void layoutForHeight(int height);

    public abstract void prepare();

    public abstract void hide(TransitionCallback callback);

    public abstract void show(TransitionCallback callback);

    public BaseTransitionController(TransitionHost host) {
        this.context = host.getContext();
        this.host = host;
        bindViews();
    }

    /**
     * Copies the host's view references at call time; later changes to those host fields are not
     * seen unless this runs again.
     */
    protected final void bindViews() {
        this.contentView = host.contentView;
        this.contentStandIn = host.contentStandIn;
        this.titleView = host.titleView;
        this.bottomBar = host.bottomBar;
        this.topPanel = host.topPanel;
        this.sidePanel = host.sidePanel;
        this.headerView = host.headerView;
        this.leftView = host.leftView;
        this.rightView = host.rightView;
    }

    /**
     * Clears the stop flag and the counter before posting the first tap with no delay, so a
     * restarted loop gets its full count of taps.
     */
    protected final void startLoop() {
        stopped = false;
        repeatCount = 0;
        repeatHandler.sendEmptyMessage(1);
    }

    // Focuses the input with a synthetic tap and brings up the soft keyboard.
    protected final void simulateTap() {
        // DOWN is sent before UP so the input receives a whole tap at (0, 0); the onRepeatTick
        // hook then runs once per tap.
        contentView.inputView.requestFocus();
        contentView.inputView
                .dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN,
                        0.0f,
                        0.0f,
                        0));
        contentView.inputView
                .dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP,
                        0.0f,
                        0.0f,
                        0));
        WindowUtils.showSoftInput(context);
        onRepeatTick();
    }

    /**
     * Hook run after each synthetic tap; it is empty here, and FadeTransition overrides it to
     * report focus.
     */
    protected void onRepeatTick() {
    }

    protected final void hideKeyboard() {
        WindowUtils.hideSoftInput(context, host);
        contentView.inputView.clearFocus();
    }

    protected final void slideTo(int position, boolean isShow) {
        // The slide starts from the stand-in when it is showing, otherwise from the content panel.
        float start = contentStandIn.getVisibility() == View.VISIBLE ? contentStandIn.getY()
                : contentView.getY();
        float end = position;
        // Cancelling the old animator runs its end listener before the new slide's start listener
        // parks the content panel again.
        if (this.animator != null) {
            this.animator.cancel();
        }
        // The value runs from 1 to 0, and SlideUpdateListener turns it into a Y that moves from
        // start to position over 250 ms.
        this.animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.addUpdateListener(new SlideUpdateListener(this, end, start));
        animator.addListener(new SlideStartEndListener(this, isShow, position));
        animator.setDuration(250L)
                .start();
    }
}
