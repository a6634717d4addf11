package com.alrivik.feature.multiwindow.cardstack.layout;

/**
 * Several cards, a little smaller than a lone one.
 */
public final class MultiCardLayout extends LayoutStrategy {
    public MultiCardLayout(int height) {
        super(height);
    }

    @Override
    public int getBaseOffset() {
        // A height of 1600 gives 80, twice a lone card's 40.
        return height / 20;
    }
}
