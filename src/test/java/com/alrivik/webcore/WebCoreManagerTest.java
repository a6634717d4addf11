/*
 * Checks that a switch written through WebCoreSettings before the web core is ready does not reach
 * the engine's BrowserSettings. The switch is handed over when the manager's initializer starts,
 * while a switch never written stays off.
 */
package com.alrivik.webcore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alrivik.f.websetting.WebCoreSettings;
import com.uc.webview.browser.interfaces.BrowserSettings;
import com.uc.webview.export.WebView;
import com.ucweb.common.util.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebCoreManagerTest {
    @Test
    public void settingWrittenBeforeCoreIsReadyReachesEngineOnceLoaded() {
        AppContext.init(RuntimeEnvironment.getApplication());
        WebCoreManager manager = WebCoreManager.getInstance();

        WebCoreSettings.setBoolValue("EnableJavaScript", true);
        assertFalse(manager.isCoreReady());
        assertFalse(BrowserSettings.getGlobalBoolValue("EnableJavaScript"));
        // A switch never written reads as off, before the core is ready and after.
        assertFalse(WebCoreSettings.getBoolValue("EnableAdBlock"));

        // start is called directly, so the core loads within the test and isCoreReady is true once
        // start returns.
        manager.initializer.start();

        assertTrue(manager.isCoreReady());
        assertTrue(BrowserSettings.getGlobalBoolValue("EnableJavaScript"));
        assertFalse(WebCoreSettings.getBoolValue("EnableAdBlock"));
        // A new WebView reads JavaScript as on, so the held value also reaches views made after
        // the load.
        assertTrue(new WebView(RuntimeEnvironment.getApplication()).getSettings().getJavaScriptEnabled());
    }
}
