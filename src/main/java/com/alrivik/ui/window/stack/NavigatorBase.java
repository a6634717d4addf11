package com.alrivik.ui.window.stack;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alrivik.base.window.listener.LayoutListener;

import java.util.ArrayList;

/**
 * The window manager: several windows (page containers), each a stack of pages, plus overlays
 * above and a mask below them. The short names below are the ones callers use for the same acts.
 */
public abstract class NavigatorBase {

    /**
     * The navigator made last; pages are built with a Context only and reach it through
     * BaseLayout.getWindowStack().
     */
    public static NavigatorBase current;

    protected final Context context;
    /**
     * Kept in add order; adding a listener twice notifies it twice.
     */
    private final ArrayList<LayoutListener> windowListeners = new ArrayList<LayoutListener>();

    public NavigatorBase(Context context) {
        this.context = context;
        // Each new navigator replaces this field, so pages find the navigator built last.
        current = this;
    }

    public abstract void attachToActivity(Activity activity);

    public abstract void setBackground(Drawable drawable);

    public abstract void pushPage(BaseLayout page);

    public abstract void popPage(boolean animated);

    public abstract void popToRoot(boolean animated);

    public abstract BaseLayout getCurrentPage();

    public abstract BaseLayout getPageAfter(int idx, BaseLayout page);

    public abstract BaseLayout getPageBefore(BaseLayout page);

    public abstract BaseLayout getRootPage();

    public abstract int indexOfPage(BaseLayout page);

    public abstract int getPageCount();

    public abstract int getCurrentIndex();

    protected abstract boolean addPageAt(BaseLayout page, int idx);

    protected abstract boolean appendPage(BaseLayout page);

    protected abstract void selectPage(int idx);

    protected abstract boolean removePage(int idx);

    public abstract BaseLayout getRootPageAt(int idx);

    public abstract BaseLayout getTopPageAt(int idx);

    public abstract void addOverlayView(View view);

    public abstract void removeOverlayView(View view);

    public abstract View getVisibleOverlay();

    public abstract void showMask();

    public abstract void hideMask();

    public abstract View getMaskView();

    /**
     * Each final method below only forwards to one abstract method; change behaviour in the
     * subclass, not here.
     */
    public final void attach(Activity activity) {
        attachToActivity(activity);
    }

    public final View getTopView() {
        // This is the visible overlay, not the top page.
        return getVisibleOverlay();
    }

    public final BaseLayout getCurrentLayout() {
        return getCurrentPage();
    }

    public final BaseLayout getTopLayout() {
        // Same result as getCurrentLayout: both return getCurrentPage().
        return getCurrentPage();
    }

    /**
     * This is the page before the given one, as getPageBefore defines it.
     */
    public final BaseLayout getLayoutBelow(BaseLayout page) {
        return getPageBefore(page);
    }

    public final BaseLayout getLayoutAbove(int idx, BaseLayout page) {
        return getPageAfter(idx, page);
    }

    /**
     * This is the root page of window idx.
     */
    public final BaseLayout getBaseWindow(int idx) {
        return getRootPageAt(idx);
    }

    public final int getStackIndex(BaseLayout page) {
        return indexOfPage(page);
    }

    public final int getWindowCount() {
        return getPageCount();
    }

    public final void pushWindow(BaseLayout page) {
        pushPage(page);
    }

    public final void popWindow(boolean animated) {
        popPage(animated);
    }

    public final BaseLayout getLayout(int idx) {
        // This is the top page of window idx, not the idx-th page of one stack.
        return getTopPageAt(idx);
    }

    /**
     * The background mask, drawn under the pages.
     */
    public final View getOverlayView() {
        return getMaskView();
    }

    /**
     * Same result as getLayoutBelow(page).
     */
    public final BaseLayout decorateWindow(BaseLayout page) {
        return getPageBefore(page);
    }

    public final void addWindowListener(LayoutListener listener) {
        windowListeners.add(listener);
    }

    /**
     * Called after a window was added; listeners may add or remove themselves, so a copy is walked.
     */
    public final void notifyWindowAdded(BaseLayout window) {
        // Walking a copy avoids ConcurrentModificationException; list changes made during the walk
        // apply from the next notification.
        for (LayoutListener listener : new ArrayList<LayoutListener>(windowListeners)) {
            listener.onWindowAdded(window);
        }
    }

    /**
     * Called after a window was removed or another one selected.
     */
    public final void notifyWindowsChanged() {
        for (LayoutListener listener : new ArrayList<LayoutListener>(windowListeners)) {
            listener.onWindowsChanged();
        }
    }
}
