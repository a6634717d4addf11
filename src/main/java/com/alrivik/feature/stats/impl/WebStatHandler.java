/*
 * Forwards the web core's stat events to StatsHelper under the category "webcore". The numeric
 * parameter becomes its decimal string under the key "value", so 42 is sent as "42".
 */
package com.alrivik.feature.stats.impl;

import com.alrivik.business.stat.StatsHelper;
import com.alrivik.f.stat.StatListener;

/**
 * Passes the web core's stat events on to StatsHelper.
 */
public final class WebStatHandler implements StatListener {
    @Override
    public void reportEvent(String eventName, long param) {
        StatsHelper.onEvent("webcore", eventName, "value", String.valueOf(param));
    }

    @Override
    public void reportEventDetail(String eventName, long param, String proxyType, String proxyIp, String proxyDomain) {
        // The detailed form adds the proxy type, IP and domain as further key-value pairs.
        StatsHelper.onEvent("webcore", eventName, "value", String.valueOf(param),
                "proxy_type", proxyType, "proxy_ip", proxyIp, "proxy_domain", proxyDomain);
    }
}
