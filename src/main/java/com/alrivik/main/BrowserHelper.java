package com.alrivik.main;

import android.app.Activity;
import android.content.Intent;

import com.alrivik.base.controller.ControllerManager;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.base.window.WindowContext;
import com.alrivik.config.AppConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * State of BrowserActivity: its window system, controllers and key handling, and the intents it
 * is given.
 */
public class BrowserHelper {
    public final Activity activity;
    public WindowContext windowContext;
    public ControllerManager controllerManager;
    public RootView rootView;
    /**
     * Weak references, so entries here do not keep their targets alive.
     */
    public final ArrayList<WeakReference<?>> observers = new ArrayList<>();
    public boolean keyDownReceived;
    public boolean exitPending;
    public long lastBackPressTime;

    public BrowserHelper(Activity activity) {
        this.activity = activity;
    }

    /** A VIEW intent with a url opens that url; other intents need nothing. */
    public void handleIntent(Intent intent) {
        // Both checks are needed; a VIEW intent without data would otherwise send a null url.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getDataString() != null) {
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_OPEN_URL, AppConstants.DEFAULT_TYPE, 0,
                    intent.getDataString());
        }
    }

    /** 1 start, 2 resume, 3 pause, 4 stop. */
    public void onLifecycleChanged(int state) {
        // Changes that arrive before the controller manager exists are dropped, not queued.
        if (controllerManager != null) {
            controllerManager.onLifecycleChanged(state);
        }
    }
}
