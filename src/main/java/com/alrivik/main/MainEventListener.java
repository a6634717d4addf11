package com.alrivik.main;

import com.alrivik.init.InitListener;
import com.alrivik.init.ListenerRegistry;

/**
 * The browser activity's start-up listener: it only leaves the registry once it has fired.
 */
public class MainEventListener implements InitListener {
    final BrowserHelper helper;

    public MainEventListener(BrowserHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onInit() {
        // Unregistering here makes it one-shot; the registry runs over a copy, so this is allowed
        // mid-fire.
        ListenerRegistry.getInstance().unregister(this);
    }
}
