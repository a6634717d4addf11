package com.alrivik.feature.cardstack;

import com.alrivik.feature.multiwindow.cardstack.layout.LayoutStrategy;

/**
 * Where a card stands in the stack. offset is the height of the card's top above the stack's
 * bottom edge; top is the card's translation from that edge (cards are laid out just below it),
 * so a card whose offset passes the stack's height stays at the top edge, under the cards that
 * follow. x is the inset that sets the card's scale.
 */
public final class CardState {
    public int step, top, offset, x, minOffset, maxOffset;
    public float scale = 1.0f, alpha = 1.0f;
    private final int height;

    public CardState(int height) {
        this.height = height;
    }

    /** Takes the layout's inset and range; the range lets a card rise one step over the top. */
    public void applyLayout(LayoutStrategy layout) {
        x = layout.getBaseOffset();
        minOffset = 0;
        // One step above the stack's height: height 800 and step 40 allow offsets 0 to 840.
        maxOffset = height + step;
        // Recomputes top and scale for the new range and inset without moving the card.
        moveBy(0);
    }

    /** Moves the card down by the distance; true while it stays within its range. */
    public boolean moveBy(int distance) {
        offset -= distance;
        // Top stops at minus the height, so a card raised past the top edge stays there.
        top = -Math.min(offset, height);
        // The inset comes off both sides: x 40 on height 800 gives a scale of 0.9.
        scale = 1.0f - 2.0f * x / height;
        return offset >= minOffset && offset <= maxOffset;
    }
}
