/*
 * Wraps the core's user-agent object. Construct it only once the web core is ready, because the
 * constructor asserts readiness and fetches IUserAgent from BrowserCore at that moment.
 * setUserAgent passes each key/value pair straight to that object.
 */
package com.alrivik.f.useragent;

import com.uc.webview.browser.BrowserCore;
import com.uc.webview.browser.interfaces.IUserAgent;
import com.alrivik.webcore.WebCoreManager;
import com.alrivik.util.debug.AssertUtil;

public final class UserAgentManager {
    public UserAgentProvider provider;
    private IUserAgent userAgent;

    public UserAgentManager(UserAgentProvider userAgentProvider) {
        AssertUtil.assertTrue(WebCoreManager.getInstance().isCoreReady());
        this.userAgent = BrowserCore.getUserAgent();
        this.provider = userAgentProvider;
    }

    public final void setUserAgent(String key, String value) {
        AssertUtil.assertNotNull(this.userAgent);
        this.userAgent.setUserAgent(key, value);
    }
}
