package com.alrivik.feature.setting.titlebar;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * <p>The common abstract base class of the title text views.</p>
 * 
 */
public abstract class TitleTextBase extends FrameLayout
{
	/**
	 * <p>Construct a <code>TitleTextBase</code> object.</p>
	 * 
	 * @param context the given context.
	 * 
	 */
	public TitleTextBase(Context context)
	{
		// Subclasses add their own child views. This base only fixes the type shared by the title
		// text views.
		super(context);
	}
}
