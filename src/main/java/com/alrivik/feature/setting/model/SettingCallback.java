package com.alrivik.feature.setting.model;

/**
 * The receiver of a settings page's events, handed to the page's SettingBridge.
 */
public interface SettingCallback {
}
