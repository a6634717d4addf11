/*
 * Shows the about page inside the shared settings window frame. The base class builds the title
 * bar, and this class fills the content frame with an AboutSettingsView and passes its item clicks
 * on to the window callback.
 */
package com.alrivik.feature.setting.window;

import android.content.Context;
import android.view.ViewGroup;

import com.browser.pro.R;
import com.alrivik.feature.settings.item.SettingEvent;
import com.alrivik.feature.settings.page.AboutSettingsView;
import com.alrivik.feature.settings.page.SettingsPage;
import com.alrivik.feature.setting.titlebar.SettingTitleBar;
import com.alrivik.feature.setting.titlebar.TitleBarBase;
import com.alrivik.ui.theme.ThemeResources;

public final class AboutSettingWindow extends BaseSettingWindow
{
    private SettingTitleBar titleBar;
    private SettingsPage contentHolder;

    public AboutSettingWindow(Context context, SettingWindowCallback windowCallback) {
        super(context, windowCallback);
        this.contentHolder = new AboutSettingsView(getContext());
        // Registering this window as the page listener routes item clicks to onItemClick below.
        this.contentHolder.setListener(this);
        getContentFrame().addView(contentHolder.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final String getTitle()
    {
        return ThemeResources.getString(R.string.about_setting_window_title);
    }

    @Override
    public final TitleBarBase createTitleBar()
    {
        // First called from the base constructor, before this constructor's body; the field has no
        // initialiser, so that bar survives and later calls return it.
        if (this.titleBar == null) {
            this.titleBar = new SettingTitleBar(getContext());
        }
        return this.titleBar;
    }

    @Override
    public final void onItemClick(SettingEvent event, int eventType, Object value)
    {
        // Event type and value are forwarded unchanged; the SettingEvent itself is not kept.
        if (this.callback != null) {
            this.callback.onEvent(eventType, value);
        }
    }
}
