package com.alrivik.feature.setting.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;

/**
 * <p>The common abstract class of all TitleBar implementations.</p>
 * 
 */
public abstract class TitleBarBase extends FrameLayout implements View.OnClickListener
{
	private String title;
	/**
	 * <p>The back button container. This button responses to <code>onClick()</code> 
	 * callback method of <code>OnClickListener</code> interface, and call the 
	 * associated method of the <code>TitleBarListener</code> to handle it.
	 * </p>
	 */
	public  FrameLayout backContainer;
	
	/**
	 * <p>The content container that holds the title view, placed between the 
	 * back button container and the action button container.
	 * </p>
	 */
	public  FrameLayout contentContainer;
	
	/**
	 * <p>The action button container. This button responses to <code>onClick()</code> 
	 * callback method of <code>OnClickListener</code> interface, and call the 
	 * associated method of the <code>TitleBarListener</code> to handle it.
	 * </p>
	 */
	public    FrameLayout actionContainer;
	private   LinearLayout rootLayout = new LinearLayout(getContext());
	private   FrameLayout dividerView;
	
	/**
	 * <p>The <code>TitleBarListener</code> instance that is used to handle the 
	 * user click events.</p>
	 */
	public TitleBarListener   listener;
	
	/**
	 * Called from the constructor before subclass fields are set, so implementations must return a
	 * constant and must not read instance state.
	 */
	public abstract boolean hasActionButton();
	private String dividerColorKey;
	/**
	 * <p>Construct a <code>TitleBar</code> object with the given context.</p>
	 * 
	 * @param context the given context.
	 */
	public TitleBarBase(Context context)
	{
		super(context);
		// Back, content and optional action containers are laid out left to right.
		this.rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(this.rootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		this.backContainer = new FrameLayout(getContext());
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams((int)ThemeResources.getDimension(R.dimen.setting_window_title_bar_back_button_width), ViewGroup.LayoutParams.MATCH_PARENT);
		this.rootLayout.addView(this.backContainer, backParams);
		
		this.contentContainer = new FrameLayout(getContext());
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentParams.weight = 1.0F;
		// Without an action button the content gets right padding equal to the action width, so
		// the title stays centred against the back button on the left.
		int paddingRight = 0;
		if (!hasActionButton())
		{
			paddingRight = (int)ThemeResources.getDimension(R.dimen.setting_window_title_bar_action_bar_width);
		}
		this.contentContainer.setPadding(0, 0, paddingRight, 0);

		this.rootLayout.addView(this.contentContainer, contentParams);
		// actionContainer stays null when this returns false. Every use of it must check
		// hasActionButton first.
		if (hasActionButton())
		{
			this.actionContainer = new FrameLayout(getContext());
			LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams((int)ThemeResources.getDimension(R.dimen.setting_window_title_bar_action_bar_width), ViewGroup.LayoutParams.MATCH_PARENT);
			this.rootLayout.addView(this.actionContainer, actionParams);
		}
		this.dividerView = new FrameLayout(getContext());
		// The divider is a full-width strip along the bottom edge, drawn over the row.
		FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int)ThemeResources.getDimension(R.dimen.setting_window_title_bar_divider_height), Gravity.BOTTOM);
		addView(this.dividerView, dividerParams);
		if (this.dividerView != null)
		{
			this.dividerColorKey = "setting_window_title_bar_divider_color";
			if (this.dividerView != null) {
				this.dividerView.setBackgroundColor(ThemeResources.getColor("setting_window_title_bar_divider_color"));
			}
		}
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view)
	{
		// Clicks are dropped while no listener is attached. Clicks on the content container reach
		// here but match neither branch.
		if (this.listener != null)
		{
			if (view == this.backContainer) {
				this.listener.onBackClicked();
			}
			if (hasActionButton()) {
				if (view == this.actionContainer) {
					this.listener.onActionClicked(view);
				}
			}
		}
	}

	/**
	 * <p>Set the title text of the <code>TitleBar</code>.</p>
	 * 
	 * @param title the title string.
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
}
