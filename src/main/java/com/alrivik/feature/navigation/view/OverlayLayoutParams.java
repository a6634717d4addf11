/*
 * Wrap-content frame layout parameters with an extra horizontal and vertical offset for an
 * overlay.
 */
package com.alrivik.feature.navigation.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class OverlayLayoutParams extends FrameLayout.LayoutParams {
	public int offsetX;
	public int offsetY;

	public OverlayLayoutParams() {
		super(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
