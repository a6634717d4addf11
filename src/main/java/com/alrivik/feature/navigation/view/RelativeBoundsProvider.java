/*
 * Answers rectangle requests with the requesting view's measured size, placed at its window
 * position minus the owner layout's window position.
 */
package com.alrivik.feature.navigation.view;

import android.graphics.Rect;
import android.view.View;

final class RelativeBoundsProvider implements RectRequestListener {
    final NavigationLayout owner;

    RelativeBoundsProvider(NavigationLayout layout) {
        this.owner = layout;
    }

    // Bounds of the requesting view, relative to the owner layout.
    @Override
    public final void onRectRequested(View requestor, Rect outRect) {
        this.owner.getLocationInWindow(this.owner.tmpLocation);
        int thisX = this.owner.tmpLocation[0];
        int thisY = this.owner.tmpLocation[1];
        // The owner's shared tmpLocation array is reused, so the owner's own coordinates are
        // copied out first.
        requestor.getLocationInWindow(this.owner.tmpLocation);
        int viewX = this.owner.tmpLocation[0];
        int viewY = this.owner.tmpLocation[1];
        // E.g. owner at (0,100) and view at (30,250) with size 80x40 give (30,150,110,190).
        int left = viewX - thisX;
        int top = viewY - thisY;
        outRect.set(left, top, requestor.getMeasuredWidth() + left, requestor.getMeasuredHeight() + top);
    }
}
