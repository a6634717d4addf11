/*
 * Gives the card count and items, and fills each card's title and URL.
 */
package com.alrivik.feature.navigation.view;

public interface CardDataSource {
	int getCount();

	Object getItem(int position);

	void fillCard(final int position, final String[] pairs);
}
