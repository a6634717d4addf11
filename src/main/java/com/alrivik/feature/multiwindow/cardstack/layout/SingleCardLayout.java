package com.alrivik.feature.multiwindow.cardstack.layout;

/**
 * A lone card, nearly full size.
 */
public final class SingleCardLayout extends LayoutStrategy {
    public SingleCardLayout(int height) {
        super(height);
    }

    @Override
    public int getBaseOffset() {
        // A height of 1600 gives 40. Integer division gives 0 below 40.
        return height / 40;
    }
}
