/*
 * Builds the back-arrow icon for a settings title bar: a frame holding one centred ImageView. The
 * view's size comes from a theme dimension, and its picture is a theme drawable looked up by file
 * name.
 */
package com.alrivik.feature.setting.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;

public final class BackIconView extends FrameLayout
{
	private int iconSize;
	private Context context;
	private String iconPath;
	private ImageView iconView;
	
	public BackIconView(Context context)
	{
		super(context);
		this.iconSize = -1;
		this.context = context;
		this.iconPath = "history_title_view_back.svg";
		if (this.iconView == null)
		{
			this.iconView = new ImageView(this.context);
			// iconSize starts at -1 to mean not yet set, so the theme dimension is used here, for
			// both width and height.
			this.iconSize = (this.iconSize == -1 ? (int)ThemeResources.getDimension(R.dimen.setting_window_title_bar_back_button_image_size) : this.iconSize);
			// The icon stays centred in whatever space the back container gives it.
			addView(this.iconView, new FrameLayout.LayoutParams(this.iconSize, this.iconSize, Gravity.CENTER));
		}
		// The drawable is applied only when a view exists and the path is non-empty.
		if ((this.iconView != null) && (!TextUtils.isEmpty(this.iconPath))) {
			this.iconView.setImageDrawable(ThemeResources.getDrawable(this.iconPath));
		}
	}
}
