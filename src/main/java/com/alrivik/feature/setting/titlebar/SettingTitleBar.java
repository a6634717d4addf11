package com.alrivik.feature.setting.titlebar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 
 * <p>The <code>TitleBar</code> implementation for common settings window.</p>
 * 
 */
public class SettingTitleBar extends TitleBarBase
{
	/*
	 * <p>The back button view for this <code>TitleBar</code>.</p>
	 */
	private BackIconView backIconView;
	
	/*
	 * <p>The title view for this <code>TitleBar</code>.</p>
	 */
	private TitleTextView titleTextView;
	
	/**
	 * <p>Construct a <code>SettingTitleBar</code> object.</p>
	 * 
	 * @param context the given context.
	 */
	public SettingTitleBar(Context context)
	{
		super(context);
		this.backIconView = new BackIconView(getContext());
		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.backContainer.addView(this.backIconView, backParams);

		this.titleTextView = new TitleTextView(getContext());
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.contentContainer.addView(this.titleTextView, titleParams);
	}

	@Override
	public boolean hasActionButton()
	{
		return false;
	}
	
	
	/**
	 * Forwards the text to the title view. Before titleTextView exists, only the base field keeps
	 * the title.
	 */
	@Override
	public final void setTitle(String title)
	{
		super.setTitle(title);
		// Null during the superclass constructor, when BaseSettingWindow may already call
		// setTitle.
		if (this.titleTextView != null) {
			TitleTextView textView = this.titleTextView;
			textView.text = title;
			if (textView.titleView != null) {
				textView.titleView.setText(title);
			}
		}
	}
}
