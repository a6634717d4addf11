package com.alrivik.feature.setting.titlebar;

import android.view.View;

/**
 * <p>The UI callback for <code>TitleBar</code>.</p>
 * 
 */
public interface TitleBarListener
{
	/**
	 * <p>The Back button clicked event callback.</p>
	 * 
	 */
	public void onBackClicked();
	
	/**
	 * <p>The Action button clicked event callback.</p>
	 * 
	 * @param view the action button view that is clicked.
	 */
	public void onActionClicked(View view);
}
