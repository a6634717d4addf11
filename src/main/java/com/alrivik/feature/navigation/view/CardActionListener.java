/*
 * Lets the card list ask whether a card is added and report add or remove toggles.
 */
package com.alrivik.feature.navigation.view;

public interface CardActionListener {
	boolean isCardAdded(String url);

	void onCardToggled(String title, String url, boolean add);
}
