/* Stand-in for the web engine's core entry point: loads android.webkit's WebView provider and keeps the core's listeners. */
package com.uc.webview.browser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.uc.webview.browser.interfaces.BrowserSettings;
import com.uc.webview.browser.interfaces.IFontListener;
import com.uc.webview.browser.interfaces.IMemoryManagerListener;
import com.uc.webview.browser.interfaces.INetworkStateListener;
import com.uc.webview.browser.interfaces.IUserAgent;
import com.uc.webview.browser.interfaces.IWebCoreThreadCallback;
import com.uc.webview.browser.interfaces.IWebResourcesListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The engine is android.webkit. {@link #init} loads its WebView provider (this throws when the
 * device has none) and learns the engine version; the listeners handed in are kept here.
 */
public final class BrowserCore {
    private static final Pattern ENGINE_TOKEN = Pattern.compile("(?:Chrome|AppleWebKit)/([0-9.]+)", Pattern.CASE_INSENSITIVE);
    private static final BrowserSettings settings = new BrowserSettings();
    private static final UserAgent userAgent = new UserAgent();
    private static IFontListener fontListener;
    private static final List<IMemoryManagerListener> memoryListeners = new ArrayList<>();
    private static INetworkStateListener networkStateListener;
    private static IWebResourcesListener webResourcesListener;

    /** Loads the WebView provider and returns the engine version. */
    public static String init(Context context) {
        String userAgentText = WebSettings.getDefaultUserAgent(context);
        PackageInfo provider = WebView.getCurrentWebViewPackage();
        if (provider != null && provider.versionName != null) {
            return provider.versionName;
        }
        Matcher matcher = ENGINE_TOKEN.matcher(userAgentText);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** The engine's settings object. */
    public static BrowserSettings getSettings() {
        return settings;
    }

    public static IUserAgent getUserAgent() {
        return userAgent;
    }

    public static void setFontListener(IFontListener listener) {
        fontListener = listener;
    }

    public static void addMemoryManagerListener(IMemoryManagerListener listener) {
        memoryListeners.add(listener);
    }

    public static void setNetworkStateListener(INetworkStateListener listener) {
        networkStateListener = listener;
    }

    public static void setWebResourcesListener(IWebResourcesListener listener) {
        webResourcesListener = listener;
    }

    /** The engine runs on the main thread, which exists already, so the callback is told at once. */
    public static void setWebCoreThreadCallback(IWebCoreThreadCallback callback) {
        callback.onWebCoreThreadCreated();
    }

    /** Keeps the user-agent fields set through it. */
    private static final class UserAgent implements IUserAgent {
        private final HashMap<String, String> fields = new HashMap<>();

        @Override
        public void setUserAgent(String key, String value) {
            fields.put(key, value);
        }
    }
}
