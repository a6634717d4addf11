package com.alrivik.feature.multiwindow.cardstack.layout;

/**
 * How cards stand in a stack of the given height.
 */
public abstract class LayoutStrategy {
    protected final int height;

    protected LayoutStrategy(int height) {
        this.height = height;
    }

    /** The inset that sets a card's scale (see CardState). */
    public abstract int getBaseOffset();
}
