/*
 * Shows the top-level settings page. It loads the items for page id 0 from the SettingManager
 * singleton into a SettingBridge and binds that bridge to a MainSettingsView in the content frame.
 * Item clicks go to the window callback. For a text-input item it also keeps the clicked event, so
 * that a later forwardQuery call can write the entered text into it.
 */
package com.alrivik.feature.setting.window;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.browser.pro.R;
import com.alrivik.feature.setting.model.SettingBridge;
import com.alrivik.feature.setting.model.SettingCallback;
import com.alrivik.feature.setting.model.SettingEventType;
import com.alrivik.feature.setting.model.SettingManager;
import com.alrivik.feature.settings.item.SettingEvent;
import com.alrivik.feature.settings.page.MainSettingsView;
import com.alrivik.feature.settings.page.SettingsPage;
import com.alrivik.feature.setting.titlebar.SettingTitleBar;
import com.alrivik.feature.setting.titlebar.TitleBarBase;
import com.alrivik.ui.theme.ThemeResources;

/**
 * 设置界面的主界面
 */
public final class MainSettingWindow extends BaseSettingWindow
{
    private SettingCallback settingCallback;
    private SettingsPage contentView;
    private SettingBridge presenter;
    private SettingTitleBar titleBar;

    public MainSettingWindow(Context context, final SettingWindowCallback windowCallback) {
        super(context, windowCallback);
        // callback was set by the base constructor; the same object is used here as the bridge's
        // SettingCallback.
        this.settingCallback = callback;
        this.contentView = new MainSettingsView(getContext());
        this.contentView.setListener(this);
        if (this.contentView != null) {
            this.presenter = new SettingBridge(getContext(), this.settingCallback);
            getContext();
            // Items are fetched by the byte page id 0; WipeCacheSettingWindow passes 2 for its own
            // page.
            this.presenter.setItems(SettingManager.getInstance().getPageItems((byte)0));
            this.contentView.setData(this.presenter);
        }
        getContentFrame().addView(this.contentView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Returns the already built bar because titleBar was set during the super constructor.
        // The result is not used.
        createTitleBar();
    }

    @Override
    public final String getTitle()
    {
        return ThemeResources.getString(R.string.main_setting_window_title);
    }

    @Override
    public final void onShow()
    {
        super.onShow();
    }

    @Override
    public final TitleBarBase createTitleBar()
    {
        // First called from the base constructor; with no field initialiser, the bar built then is
        // kept and returned on later calls.
        if (this.titleBar == null) {
            this.titleBar = new SettingTitleBar(getContext());
        }
        return this.titleBar;
    }

    // Hands the string to the last remembered text-input setting event.
    public final void forwardQuery(String text){
        if (this.settingEvent == null)
            return;

        // Only a kept event whose item id is TEXT_INPUT receives the text; before any text-input
        // click, or otherwise, the call does nothing.
        if (this.settingEvent.getItemId() != SettingEventType.TEXT_INPUT)
            return;
        this.settingEvent.setValue(text);
    }

    @Override
    public final void onItemClick(SettingEvent event, int eventType, Object value)
    {
        // With no callback, the event is neither kept nor forwarded.
        if (this.callback != null) {
            if (SettingEventType.TEXT_INPUT == eventType) {
                // Each later text-input click replaces the kept event; other clicks leave it
                // unchanged.
                this.settingEvent = event;
            }
            this.callback.onEvent(eventType, value);
            return;
        }
    }
}
