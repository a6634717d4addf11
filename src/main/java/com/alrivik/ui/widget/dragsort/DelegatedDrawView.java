package com.alrivik.ui.widget.dragsort;

import android.graphics.Canvas;

/**
 * A list row that can paint another row's content while rows are dragged past each other.
 */
public interface DelegatedDrawView {
    void setDrawDelegate(DelegatedDrawView delegate);

    DelegatedDrawView getDrawDelegate();

    /** Paints this row's own content, whatever its delegate. */
    void drawSelf(Canvas canvas);
}
