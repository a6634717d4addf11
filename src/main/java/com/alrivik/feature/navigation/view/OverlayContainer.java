/*
 * Holds overlay views without laying them out. After its own children are drawn, it draws each
 * view in the overlays list directly onto the same canvas. Touch events are never passed to
 * children; dispatchTouchEvent only returns touchEnabled. addView and removeView block
 * requestLayout while they run, so adding or removing a child does not trigger a new layout pass.
 * notifyChildRect passes a child's rectangle request on to the listener, if one was given.
 */
package com.alrivik.feature.navigation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class OverlayContainer extends ViewGroup {
	ArrayList<View> overlays = new ArrayList<View>();
	public boolean touchEnabled;
	private RectRequestListener listener;

	private boolean addingView;

	public OverlayContainer(Context context, RectRequestListener listener) {
		super(context);
		this.listener = listener;
		setWillNotDraw(true);
		setClipChildren(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return touchEnabled;
	}

	@Override
	public void requestLayout() {
		if (!addingView) {
			super.requestLayout();
		}
	}

	@Override
	public void addView(View child) {
		addingView = true;
		super.addView(child);
		addingView = false;
	}

	@Override
	public void removeView(View child) {
		addingView = true;
		super.removeView(child);
		addingView = false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		for (View child : overlays) {
			child.draw(canvas);
		}
	}

	public final void notifyChildRect(View child, Rect rect) {
		if (null != listener) {
			listener.onRectRequested(child, rect);
		}
	}
}
