/*
 * Shows the wipe-cache settings page. It fills the content frame with a WipeCacheSettingsView
 * backed by a SettingBridge that holds page 2's items. Its title bar is a WipeCacheTitleBar, and
 * tapping that bar's action icon shows a themed tip toast.
 */
package com.alrivik.feature.setting.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.browser.pro.R;
import com.alrivik.feature.setting.model.SettingBridge;
import com.alrivik.feature.setting.model.SettingCallback;
import com.alrivik.feature.setting.model.SettingManager;
import com.alrivik.feature.settings.item.SettingEvent;
import com.alrivik.feature.settings.page.SettingsPage;
import com.alrivik.feature.settings.page.WipeCacheSettingsView;
import com.alrivik.feature.setting.titlebar.TitleBarBase;
import com.alrivik.feature.setting.titlebar.WipeCacheTitleBar;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.toast.ToastManager;

public final class WipeCacheSettingWindow extends BaseSettingWindow
{
   private SettingCallback settingCallback;
   private SettingsPage contentView;
   private SettingBridge presenter;
   private WipeCacheTitleBar titleBar;

   public WipeCacheSettingWindow(Context context,final SettingWindowCallback windowCallback) {
       super(context, windowCallback);
       this.settingCallback = callback;
       // Returns the bar already built during the base constructor; the result is not used.
       createTitleBar();
       this.contentView = new WipeCacheSettingsView(getContext());
       this.contentView.setListener(this);
       if (this.contentView != null) {
           // The bridge reports through the same window callback object, held as a
           // SettingCallback.
           this.presenter = new SettingBridge(getContext(), this.settingCallback);
           getContext();
           this.presenter.setItems(SettingManager.getInstance().getPageItems((byte)2));
           this.contentView.setData(this.presenter);
       }
       getContentFrame().addView(this.contentView.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public final String getTitle()
	{
		return ThemeResources.getString(R.string.wipe_cache_setting_window_title);
	}

	@Override
	public final TitleBarBase createTitleBar()
	{
		if (this.titleBar == null) {
			// WipeCacheTitleBar reports hasActionButton as true, so the base constructor wires its
			// actionContainer clicks to onActionClicked.
			this.titleBar = new WipeCacheTitleBar(getContext());
		}
		return this.titleBar;
	}

	@Override
    public final void onItemClick(SettingEvent event, int eventType, Object value)
	{
		if (this.callback != null) {
			// Clicks are forwarded unchanged; unlike the main window, no event is kept here.
			this.callback.onEvent(eventType, value);
		}
	}

	@Override
	public final void onActionClicked(View view)
	{
		// The base implementation is empty, so the toast below is the only effect of tapping the
		// action icon.
		super.onActionClicked(view);
		ToastManager.getInstance().showText(ThemeResources.getString(R.string.wipe_cache_setting_window_delete_button_tip),0);
	}

}
