/*
 * Receives a child view together with the rectangle it requests.
 */
package com.alrivik.feature.navigation.view;

import android.graphics.Rect;
import android.view.View;

public interface RectRequestListener {
	void onRectRequested(View child, Rect rect);
}
