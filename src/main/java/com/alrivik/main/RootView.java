package com.alrivik.main;

import android.app.Activity;
import android.widget.FrameLayout;

import com.alrivik.base.window.WindowContext;

/**
 * The browser's root view, registered with the view utilities once the window manager is attached.
 */
public class RootView extends FrameLayout {
    final WindowContext windowContext;

    public RootView(Activity activity, WindowContext windowContext) {
        // The activity serves as the view's context; the window context is only kept.
        super(activity);
        this.windowContext = windowContext;
    }
}
