package com.alrivik.ui.window.stack;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * One page of the window stack. Its listener gets the page's state changes and keys first; its
 * AnimationState holds the page's own push and pop animations (none means the navigator's slide).
 */
public class BaseLayout extends FrameLayout {

    /**
     * Null when no listener was set; dispatchState and dispatchKeyEvent then skip it.
     */
    protected WindowListener windowListener;
    final AnimationState animationState = new AnimationState();
    protected Bitmap thumbnail;

    public BaseLayout(Context context) {
        super(context);
    }

    public void setWindowListener(WindowListener listener) {
        windowListener = listener;
    }

    /**
     * Adds a child that fills the page.
     */
    public void addLayer(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the page's content with the given view.
     */
    public void setContentView(View view) {
        // This also drops every layer added earlier with addLayer.
        removeAllViews();
        addLayer(view);
    }

    public NavigatorBase getWindowStack() {
        // This is the navigator constructed last, which need not be the one holding this page.
        return NavigatorBase.current;
    }

    /**
     * Called when the page becomes the visible top of its window.
     */
    public void onShow() {
    }

    public void setThumbnail(Bitmap bitmap) {
        thumbnail = bitmap;
    }

    public void refresh() {
        invalidate();
    }

    public boolean isTranslucent() {
        return false;
    }

    /**
     * Called before an opaque page slides in or out; a page that needs to get ready overrides it.
     */
    public void prepareForTransition() {
    }

    /**
     * True when the page below should be removed from layout (GONE) once this one is pushed.
     */
    public boolean hidesPageBelow() {
        return false;
    }

    public Animation getPushAnimation() {
        return animationState.enterAnimation;
    }

    public Animation getPopAnimation() {
        return animationState.exitAnimation;
    }

    /**
     * Records the page's visibility and position in its stack after a transition step.
     */
    void updateState() {
        animationState.hidden = getVisibility() != VISIBLE;
        // -1 when the parent is not a PageContainer, or when the page is not in that container's
        // list.
        animationState.stackIndex = getParent() instanceof PageContainer
                ? ((PageContainer) getParent()).pages.indexOf(this) : -1;
    }

    /**
     * Hands a state to the listener. 1 ends a push or pop with this page on top, 2 is the page
     * below after a pop without animation, 8 shows the page's window: these make it visible.
     */
    void dispatchState(byte state) {
        if (windowListener != null) {
            windowListener.onSaveState(state);
        }
        // States 1 and 2 always show the page; state 8 shows it only when it is the top page of
        // its container.
        if (state == 1 || state == 2 || (state == 8 && isTopPage())) {
            onShow();
        }
    }

    private boolean isTopPage() {
        return getParent() instanceof PageContainer && ((PageContainer) getParent()).getTopPage() == this;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The listener sees the key before the children do; returning true consumes it.
        if (windowListener != null && windowListener.onKey(this, event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
