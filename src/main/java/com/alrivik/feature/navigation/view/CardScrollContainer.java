package com.alrivik.feature.navigation.view;

import android.content.Context;
import android.view.View;

import com.alrivik.ui.widget.Interceptable;
import com.alrivik.ui.widget.OverscrollLayout;

/**
 * Holds the editor's card stack and lets it be pulled down while every card's list is at its top.
 */
final class CardScrollContainer extends OverscrollLayout {
    private final CardStackView stack;

    CardScrollContainer(Context context, CardStackView stack) {
        super(context, stack);
        this.stack = stack;
    }

    @Override
    public boolean canPull() {
        // Only Interceptable cards can block the pull; an empty stack always allows it.
        for (int i = 0; i < stack.getChildCount(); i++) {
            View card = stack.getChildAt(i);
            // A single card whose list is not at its top keeps the whole stack from being pulled.
            if (card instanceof Interceptable && !((Interceptable) card).isAvailable()) {
                return false;
            }
        }
        return true;
    }
}
