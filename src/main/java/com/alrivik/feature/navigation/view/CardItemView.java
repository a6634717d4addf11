/*
 * Builds one card list row: a square icon, a single-line title cut off with an ellipsis, and a
 * square add button, all sized, colored and drawn from theme resources. Clicks on the button or
 * the row go to the listener. The adapter sets the package-private fields url, addable and
 * listener directly on each bind, and it picks addIcon or addedIcon for the button.
 * CardIconCallback reads url and iconView to apply an icon that loads later.
 */
package com.alrivik.feature.navigation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.DeferredLayoutLinearLayout;
import com.alrivik.util.drawable.ToolbarDrawables;

public final class CardItemView extends DeferredLayoutLinearLayout implements
		View.OnClickListener {
	/**
	 * Holds the URL of the card this row shows right now; an icon that arrives late is applied
	 * only while it still matches.
	 */
	String url;
	boolean addable;

	CardItemListener listener;

	ImageView iconView;
	TextView titleView;
	ImageView addButton;

	Drawable addIcon, addedIcon;

	public CardItemView(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding((int) ThemeResources.getDimension(R.dimen.card_list_item_view_padding_left), 0, 0, 0);

		iconView = new ImageView(getContext());
		int size = (int) ThemeResources
				.getDimension(R.dimen.card_list_item_view_icon_size);
		addView(iconView, size, size);

		titleView = new TextView(getContext());
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		int textSize = (int) ThemeResources.getDimension(R.dimen.card_list_item_view_title_textsize);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the title all the width left between the icon and the button, so a long
		// title is cut off instead of pushing the button out of the row.
		params.weight = 1;
		params.leftMargin = (int) ThemeResources
				.getDimension(R.dimen.card_list_item_view_title_margin_left);
		params.rightMargin = (int) ThemeResources
				.getDimension(R.dimen.card_list_item_view_title_margin_right);
		addView(titleView, params);

		addButton = new ImageView(getContext());
		addButton.setOnClickListener(this);
		addButton.setScaleType(ImageView.ScaleType.CENTER);
		size = (int) ThemeResources
				.getDimension(R.dimen.card_list_item_view_add_button_size);
		addView(addButton, size, size);

		setOnClickListener(this);

		titleView.setTextColor(ThemeResources.getColor("card_list_item_view_title_color"));
		addIcon = ThemeResources
				.getDrawable("home_nav_list_add.svg");
		addedIcon = ThemeResources
				.getDrawable("home_nav_list_added.svg");
		addButton.setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
		setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
	}

	public final void setIcon(Drawable drawable) {
		iconView.setImageDrawable(drawable);
	}

	@Override
	public final void onClick(View view) {
		// A button click counts only while the button's horizontal scale is exactly 1; at any
		// other scale the click is dropped, and it is not passed on as a row click either.
		if (view == addButton && addButton.getScaleX() == 1) {
			if (null != listener) {
				listener.onAddClick(this);
			}
		} else if (view == this) {
			if (null != listener) {
				listener.onItemClick(this);
			}
		}
	}
}
