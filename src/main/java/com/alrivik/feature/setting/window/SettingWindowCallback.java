/*
 * Combines window-stack and setting callbacks with one onEvent method that receives forwarded
 * settings item clicks.
 */
package com.alrivik.feature.setting.window;

import com.alrivik.ui.window.stack.WindowListener;
import com.alrivik.feature.setting.model.SettingCallback;

public interface SettingWindowCallback extends WindowListener,SettingCallback {
    public void onEvent(int eventType, Object value);
}
