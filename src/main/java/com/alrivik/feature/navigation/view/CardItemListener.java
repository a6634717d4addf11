/*
 * Receives clicks on a card row's add button and on the row itself.
 */
package com.alrivik.feature.navigation.view;

public interface CardItemListener {
	void onAddClick(CardItemView itemView);

	void onItemClick(CardItemView itemView);
}
