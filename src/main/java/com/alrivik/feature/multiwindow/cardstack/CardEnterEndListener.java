package com.alrivik.feature.multiwindow.cardstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.alrivik.feature.cardstack.CardItem;
import com.alrivik.feature.cardstack.CardStackView;
import com.alrivik.feature.multiwindow.MultiWindowListener;

/**
 * A card's enter animation has ended: the stack clips it again. The deepest visible card starts
 * last, so its end is the end of the whole enter, which the listener is told once.
 */
public final class CardEnterEndListener extends AnimatorListenerAdapter {
    final CardStackView stack;
    final CardItem card;
    final MultiWindowListener listener;

    public CardEnterEndListener(CardStackView stack, CardItem card, boolean pictureHidden, MultiWindowListener listener) {
        this.stack = stack;
        this.card = card;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        card.setInteractive(true);
        stack.invalidate();
        // Lower indexes are drawn beneath. A visible one means this card is not the deepest, so
        // the enter is not over. For example, with child 0 hidden and 1, 2 visible, only card 1
        // reports.
        for (int i = 0; i < stack.indexOfChild(card); i++) {
            if (stack.getChildAt(i).getVisibility() == View.VISIBLE) {
                return;
            }
        }
        // The listener may be null; the card is still made interactive.
        if (listener != null) {
            listener.onEnterAnimationEnd();
        }
    }
}
