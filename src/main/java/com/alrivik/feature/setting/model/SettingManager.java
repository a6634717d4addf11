/*
 * Every call to getInstance returns the same SettingConfig, created when the class loads.
 */
package com.alrivik.feature.setting.model;

/**
 * Holds the one SettingConfig.
 */
public final class SettingManager {
    private static final SettingConfig instance = new SettingConfig();

    public static SettingConfig getInstance() {
        return instance;
    }
}
