package com.alrivik.feature.setting.window;

import android.content.Context;
import android.widget.FrameLayout;

import com.browser.pro.R;
import com.alrivik.feature.setting.model.SettingBridge;
import com.alrivik.feature.setting.model.SettingCallback;
import com.alrivik.feature.setting.model.SettingConfig;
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
    private SettingCallback callback2;
    private SettingsPage contentView;
    private SettingBridge presenter;
    private SettingTitleBar titleBar3;

    public MainSettingWindow(Context paramContext, final SettingWindowCallback paramSettingWindowCallback) {
        super(paramContext, paramSettingWindowCallback);
        // callback is the base field set in the super constructor, so it already holds the
        // constructor argument here.
        this.callback2 = callback;
        this.contentView = new MainSettingsView(getContext());
        this.contentView.setListener(this);
        SettingsPage local =this.contentView ;
        if (local != null) {
            this.presenter = new SettingBridge(getContext(), this.callback2);
            SettingBridge localSettingBridge = this.presenter;
            SettingConfig localSettingConfig = SettingManager.getInstance();
            getContext();
            // Page id 0 selects the main settings items from the shared configuration.
            localSettingBridge.setItems(localSettingConfig.getPageItems((byte)0));
            local.setData(this.presenter);
        }
        getContentFrame().addView(this.contentView.getView(), new FrameLayout.LayoutParams(-1, -1));
        // Returns the already built bar because titleBar3 was set during the super constructor.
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
        if (this.titleBar3 == null) {
            this.titleBar3 = new SettingTitleBar(getContext());
        }
        return this.titleBar3;
    }

    // Hands the string to the last remembered text-input setting event.
    public final void forwardQuery(String paramString){
        if (this.settingEvent == null)
            return;

        // Only a text-input event accepts the value. The stored event is never cleared, so later
        // calls go on updating it.
        int i = this.settingEvent.getItemId();
        if (i != SettingEventType.TEXT_INPUT)
            return;
        this.settingEvent.setValue(paramString);
    }

    @Override
    public final void onItemClick(SettingEvent paramSettingEvent, int paramInt, Object paramObject)
    {
        if (this.callback != null) {
            // Remembers the event so a later forwardQuery can deliver the entered text to it.
            if (SettingEventType.TEXT_INPUT == paramInt) {
                this.settingEvent = paramSettingEvent;
            }
            this.callback.onEvent(paramInt, paramObject);
            return;
        }
    }
}
