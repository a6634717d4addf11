/*
 * Shows a settings title as a single centred, wrap-content label whose size and colour come from
 * the theme; SettingTitleBar.setTitle writes into the package-visible text and titleView fields.
 */
package com.alrivik.feature.setting.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.TextView;

public final class TitleTextView extends TitleTextBase
{
	/**
	 * Package-visible so SettingTitleBar can set the label text directly.
	 */
	TextView titleView;
	String text;
	private Context context;
	private float textSize;
	private int textColor;
	
	public TitleTextView(Context context)
	{
		super(context);
		this.context = context;
		this.titleView = new TextView(this.context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		addView(this.titleView, params);
		this.textSize = ThemeResources.getDimension(R.dimen.setting_item_view_default_title_text_size);
		if (this.titleView != null) {
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the theme dimension is applied as raw
			// pixels rather than scaled again.
			this.titleView.setTextSize(0, this.textSize);
		}
		this.textColor = ThemeResources.getColor("setting_item_view_default_title_text_color");
		if (this.titleView != null) {
			this.titleView.setTextColor(this.textColor);
		}
	}
}
