/*
 * Contract for a settings page: it accepts data and a click listener, and exposes its root view.
 */
package com.alrivik.feature.settings.page;

import android.view.View;

import com.alrivik.feature.setting.model.SettingBridge;

public interface SettingsPage {
    void setData(SettingBridge bridge);

    void setListener(SettingsPageListener listener);

    View getView();
}
