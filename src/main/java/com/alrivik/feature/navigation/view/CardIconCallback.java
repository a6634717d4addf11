/*
 * Puts a loaded icon on a card row, but only if the row still shows the URL the load was started
 * for, since a recycled row may already hold a different card. If the load gives no bitmap, the
 * row gets the adapter's default icon instead.
 */
package com.alrivik.feature.navigation.view;

import android.graphics.Bitmap;

import com.alrivik.services.imageloader.ImageLoadCallback;

final class CardIconCallback implements ImageLoadCallback {
	final CardListAdapter adapter;

	CardIconCallback(CardListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onImageLoaded(final String url, final Bitmap bitmap, final Object tag) {
		if (tag instanceof CardItemView) {
			CardItemView cardItemView = (CardItemView) tag;
			if (url != null && url.equals(cardItemView.url)) {
				if (bitmap == null) {
					cardItemView.setIcon(adapter.getDefaultIcon());
				} else {
					cardItemView.iconView.setImageBitmap(bitmap);
				}
			}
		}
	}
}
