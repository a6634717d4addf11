package com.alrivik.packageinfo;

/**
 * Lazily created singleton holder for {@link ConfigInfo}.
 */
final class ConfigInfoHolder {

    /**
     * The JVM creates this once, when ConfigInfoHolder is first accessed.
     */
    final static ConfigInfo configInfo = new ConfigInfo();
}
