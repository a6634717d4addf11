/*
 * Told when the card stack flings or snaps to the left or right.
 */
package com.alrivik.feature.navigation.view;

interface StackGestureListener {
	void onFlingRight();

	void onFlingLeft();

	void onSnapLeft();

	void onSnapRight();
}
