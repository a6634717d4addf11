/*
 * Supplies user-agent, platform, vendor and device-model strings to callers.
 */
package com.alrivik.f.useragent;

public interface UserAgentProvider {
    String getUserAgent();
    String getPlatform();
    String getVendor();

    String getDeviceModel();
}
