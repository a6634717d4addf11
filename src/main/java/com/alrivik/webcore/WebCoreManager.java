package com.alrivik.webcore;

import android.util.Log;

import com.alrivik.f.listener.FontListener;
import com.alrivik.f.listener.LowMemoryListener;
import com.alrivik.f.listener.MemoryReportListener;
import com.alrivik.f.listener.NetworkListener;
import com.alrivik.f.listener.ResourceListener;
import com.alrivik.f.listener.WebCoreThreadListener;
import com.alrivik.f.websetting.WebCoreSettings;
import com.alrivik.feature.plugin.PluginHandler;
import com.alrivik.services.location.LocationServiceImpl;
import com.uc.webview.browser.BrowserCore;
import com.uc.webview.browser.interfaces.BrowserSettings;

import java.util.ArrayList;

/**
 * Owns the web core's loading. It creates the initializer and is its callback: once the core has
 * loaded, the settings kept pending reach the core, the listeners are handed over and the callbacks
 * waiting for the core version run. All of this happens on the main thread.
 */
public final class WebCoreManager implements WebCoreInitializer.Callback {
    private static final String TAG = "WebCoreManager";
    private static WebCoreManager instance;

    public WebCoreInitializer initializer;
    public PluginHandler pluginHandler;
    public LocationServiceImpl locationService;
    /** The core's settings object; set once the core has loaded. */
    public BrowserSettings coreSettings;
    private boolean coreReady;

    private WebCoreManager() {
        // The initializer's constructor resets WebCoreInitializer.state to 1.
        initializer = new WebCoreInitializer(this);
    }

    /**
     * Synchronized so that two threads cannot build two managers, and with them two initializers.
     */
    public static synchronized WebCoreManager getInstance() {
        if (instance == null) {
            instance = new WebCoreManager();
        }
        return instance;
    }

    public boolean isCoreReady() {
        return coreReady;
    }

    @Override // com.alrivik.webcore.WebCoreInitializer.Callback
    public void onLoaded() {
        // A repeat call, such as from a WebCoreNotifyTask posted after start() already reported,
        // does nothing.
        if (coreReady) {
            return;
        }
        coreSettings = BrowserCore.getSettings();
        // coreSettings and coreReady are set before the pending settings are flushed, so anything
        // flushPending reaches sees the core ready.
        coreReady = true;
        WebCoreSettings.preload();
        WebCoreSettings.flushPending();
        BrowserCore.setFontListener(new FontListener());
        BrowserCore.addMemoryManagerListener(new LowMemoryListener());
        BrowserCore.addMemoryManagerListener(new MemoryReportListener());
        BrowserCore.setNetworkStateListener(new NetworkListener());
        BrowserCore.setWebResourcesListener(new ResourceListener());
        BrowserCore.setWebCoreThreadCallback(new WebCoreThreadListener());
        WebCoreInfo info = WebCoreInfoProvider.get();
        // start() sets version before it calls onLoaded.
        info.version = initializer.version;
        if (info.pendingCallbacks != null) {
            ArrayList<WebCoreInfoCallback> callbacks = info.pendingCallbacks;
            // The list is detached before the loop, so each waiter runs once. Later readers use
            // info.version directly.
            info.pendingCallbacks = null;
            for (WebCoreInfoCallback callback : callbacks) {
                callback.onReceiveValue(info.version);
            }
        }
    }

    @Override // com.alrivik.webcore.WebCoreInitializer.Callback
    public void onStatus(int code, String detail) {
        // A failure is only logged here; coreReady stays false and the waiting callbacks keep
        // waiting.
        Log.w(TAG, "web core not loaded: " + code + " " + detail);
    }
}
