/*
 * Receives named stat events with a long value, optionally with proxy details.
 */
package com.alrivik.f.stat;

public interface StatListener {
    void reportEvent(String eventName, long param);

    void reportEventDetail(String eventName, long param, String proxyType, String proxyIp, String proxyDomain);
}
