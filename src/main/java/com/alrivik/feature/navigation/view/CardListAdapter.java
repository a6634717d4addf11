/*
 * Turns a CardDataSource into a list of CardItemView rows. For each position, getView reuses or
 * creates a row of fixed themed height and has the source write the title and URL into a shared
 * two-slot array. It then starts an icon load tied to that row and shows the add or added icon,
 * based on what the action listener says. A click on the button or on the row reports the row's
 * title, URL and addable flag back to the action listener.
 */
package com.alrivik.feature.navigation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.browser.pro.R;
import com.alrivik.services.imageloader.ImageLoadCallback;
import com.alrivik.services.imageloader.ImageLoader;
import com.alrivik.ui.theme.ThemeResources;

public final class CardListAdapter extends BaseAdapter implements
		CardItemListener {
	private final int itemHeight;

	private final CardDataSource dataSource;
	private final Context context;

	/**
	 * Scratch array reused by every getView call, with slot 0 for the title and slot 1 for the
	 * URL; its contents are valid only right after fillCard.
	 */
	private String[] cardData = new String[2];

	private Drawable defaultIcon;

	private CardActionListener actionListener;

	public CardListAdapter(Context context, CardDataSource dataSource, CardActionListener actionListener) {
		this.context = context;
		this.dataSource = dataSource;
		this.actionListener = actionListener;
		itemHeight = (int) ThemeResources.getDimension(R.dimen.card_view_list_item_height);
	}

	@Override
	public int getCount() {
		return dataSource.getCount();
	}

	@Override
	public Object getItem(int position) {
		return dataSource.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (null == itemView) {
			itemView = new CardItemView(context);
			itemView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
		}
		if (itemView instanceof CardItemView) {
			dataSource.fillCard(position, cardData);
			CardItemView cardItemView = (CardItemView) itemView;
			cardItemView.titleView.setText(cardData[0]);
			cardItemView.url = cardData[1];
			cardItemView.listener = this;
			if (TextUtils.isEmpty(cardItemView.url)) {
				cardItemView.setIcon(getDefaultIcon());
			} else {
				// Each row keeps one CardIconCallback in its tag, made on the first bind and
				// reused after recycling. The row itself is passed as the load tag, so the
				// callback can check the row's current URL.
				if (cardItemView.getTag() == null) {
					cardItemView.setTag(new CardIconCallback(this));
				}
				ImageLoadCallback imageCallback = (ImageLoadCallback) cardItemView.getTag();
				ImageLoader.Holder.INSTANCE.loadImage(context, cardItemView.url, imageCallback, cardItemView);
			}
			// addable is true when the card is not yet added, so it shows the add icon and the
			// toggle asks to add.
			cardItemView.addable = !actionListener.isCardAdded(cardData[1]);
			if (cardItemView.addable) {
				cardItemView.addButton.setImageDrawable(cardItemView.addIcon);
			} else {
				cardItemView.addButton.setImageDrawable(cardItemView.addedIcon);
			}
		}

		return itemView;
	}

	/**
	 * Loaded on first use and then shared by all rows that have no URL or whose icon failed to
	 * load.
	 */
	final Drawable getDefaultIcon() {
		if (defaultIcon == null) {
			defaultIcon = ThemeResources
					.getDrawable("default_fav_icon.svg");
		}
		return defaultIcon;
	}

	@Override
	public final void onAddClick(CardItemView itemView) {
		reportCard(itemView);
	}

	private void reportCard(CardItemView itemView) {
		String title = itemView.titleView.getText().toString();
		String url = itemView.url;
		actionListener.onCardToggled(title, url, itemView.addable);
	}

	@Override
	public final void onItemClick(CardItemView itemView) {
		reportCard(itemView);
	}

}
