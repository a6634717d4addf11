package com.alrivik.feature.setting.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;

/**
 * 
 * <p>The <code>TitleBar</code> implementation for wipe cache settings window.</p>
 * 
 */
public final class WipeCacheTitleBar extends SettingTitleBar
{
	/*
	 * <p>The icon image view displayed at <code>actionContainer</code>.</p>
	 * 
	 */
	private ImageView deleteIcon;
	
	/**
	 * <p>Construct a <code>WipeCacheTitleBar</code> object.</p>
	 * 
	 * @param context the given context.
	 */
	public WipeCacheTitleBar(Context context)
	{
		super(context);
		this.deleteIcon = new ImageView(getContext());
		int iconSize = (int)ThemeResources.getDimension(R.dimen.wipe_cache_setting_window_title_bar_action_icon_size);
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
		iconParams.gravity = Gravity.CENTER;
		// actionContainer exists only because hasActionButton returns true. Returning false here
		// would make this line throw.
		this.actionContainer.addView(this.deleteIcon, iconParams);
		if (this.deleteIcon != null) {
			this.deleteIcon.setImageDrawable(ThemeResources.getDrawable("wipe_cache_delete.svg"));
		}
	}

	/**
	 * Overrides SettingTitleBar so the base constructor builds the action container and leaves off
	 * the right padding.
	 */
	@Override
	public final boolean hasActionButton()
	{
		return true;
	}
}
