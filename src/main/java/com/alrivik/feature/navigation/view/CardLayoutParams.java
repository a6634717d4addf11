package com.alrivik.feature.navigation.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class CardLayoutParams extends FrameLayout.LayoutParams {
	public int offsetX;
	public int offsetY;

	public CardLayoutParams() {
		super(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
