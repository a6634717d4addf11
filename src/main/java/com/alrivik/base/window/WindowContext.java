package com.alrivik.base.window;

import android.app.Activity;

import com.alrivik.ui.window.stack.DefaultNavigator;
import com.alrivik.ui.window.stack.NavigatorBase;
import com.alrivik.ui.window.stack.NavigatorFacade;

/**
 * The activity and its window system: the navigator that holds windows and pages, and the facade
 * that adds, removes and selects windows.
 */
public class WindowContext {
    private final Activity activity;
    private final NavigatorBase windowManager;
    private final NavigatorFacade windowFacade;

    public WindowContext(Activity activity) {
        this.activity = activity;
        // There is one navigator per context; getWindowManager, getWindowStack and
        // getLayoutManager all return it.
        windowManager = new DefaultNavigator(activity);
        // The facade is built over this same navigator instance.
        windowFacade = new NavigatorFacade(windowManager);
    }

    public NavigatorBase getWindowManager() {
        return windowManager;
    }

    /** Same as getWindowManager, under the names the web controller uses. */
    public NavigatorBase getWindowStack() {
        return windowManager;
    }

    public NavigatorBase getLayoutManager() {
        return windowManager;
    }

    public Activity getActivity() {
        return activity;
    }

    public NavigatorFacade getWindowFacade() {
        return windowFacade;
    }
}
