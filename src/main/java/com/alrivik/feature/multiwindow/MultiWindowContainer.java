/*
 * Root view of the multi-window screen. It stacks a card stack, an animated front card, a footer
 * bar and a bottom toolbar, and sizes and places them. On the first layout it runs the entry
 * animation once: the stacked cards slide and grow into place with a stagger, the front card
 * shrinks from full page size to the top card's position, and the toolbar fades in. showCard runs
 * the reverse path and grows the front card back to full size. The back key is consumed here and
 * sent out as a message instead of reaching the children.
 */
package com.alrivik.feature.multiwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.browser.pro.R;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.feature.multiwindow.card.AnimatedCardView;
import com.alrivik.feature.multiwindow.cardstack.CardEnterEndListener;
import com.alrivik.feature.cardstack.CardItem;
import com.alrivik.feature.cardstack.CardStackView;
import com.alrivik.feature.cardstack.CardState;
import com.alrivik.feature.cardstack.CardTranslateListener;
import com.alrivik.feature.multiwindow.toolbar.Toolbar;
import com.alrivik.ui.theme.ThemeResources;

public final class MultiWindowContainer extends ViewGroup {

    CardStackView cardStack = null;

    Toolbar toolbar = null;

    AnimatedCardView cardView = null;

    FooterBar footerBar = null;

    protected int cardHeaderHeight = 0;
    protected int cardShadowHeight = 0;

    private int toolbarHeight = 0;

    /**
     * True until the first layout has run the entry animation; it is cleared at the end of
     * onLayout, so later layouts only reposition children.
     */
    private boolean pendingLayout = true;

    MultiWindowListener listener = null;

    /**
     * When false, every touch is intercepted and swallowed here, so no child receives input.
     */
    boolean touchEnabled = true;

    public MultiWindowContainer(Context context) {
        super(context);

        // 初始化外观配置
        toolbarHeight = (int) ThemeResources.getDimension(R.dimen.mutil_window_toolbar_height);
        cardHeaderHeight = (int) ThemeResources.getDimension(R.dimen.multi_window_cardview_header_height);
        cardShadowHeight = (int) ThemeResources.getDimension(R.dimen.multi_window_header_shadow_height);

        // Children are added bottom to top, so with the default drawing order the card stack is
        // drawn first and the toolbar last, on top of everything.
        cardStack = new CardStackView(getContext());
        addView(cardStack);
        cardView = new AnimatedCardView(getContext());
        addView(cardView);
        footerBar = new FooterBar(getContext());
        addView(footerBar);
        toolbar = new Toolbar(getContext());
        addView(toolbar);

        setBackgroundColor(ThemeResources.getColor("multiwindow_page_bg_color"));
        toolbar.setBackgroundColor(ThemeResources.getColor("multi_window_toolbar_bg_color"));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the whole gesture away from the children, and onTouchEvent then
        // also returns true so the events are consumed and not passed up.
        if (!touchEnabled) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (cardStack != null) {
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
            cardStack.measure(widthSpec, heightSpec);
        }

        if (toolbar != null) {
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(toolbarHeight, MeasureSpec.EXACTLY);
            toolbar.measure(widthSpec, heightSpec);
        }

        if (cardView != null) {
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            // The front card is measured taller than the container by the header and shadow
            // heights, e.g. 1000 + 60 + 10 = 1070 px for a 1000 px container.
            int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() + cardHeaderHeight + cardShadowHeight, MeasureSpec.EXACTLY);
            cardView.measure(widthSpec, heightSpec);
        }

        if (footerBar != null) {
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
            footerBar.measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (cardStack != null && cardStack.getVisibility() != View.GONE) {
            int left = 0, top = 0, right, bottom;
            right = left + cardStack.getMeasuredWidth();
            bottom = top + cardStack.getMeasuredHeight();
            cardStack.layout(left, top, right, bottom);
        }

        if (toolbar != null && toolbar.getVisibility() != View.GONE) {
            int left = 0, top = 0, right, bottom;
            right = left + toolbar.getMeasuredWidth();
            bottom = getMeasuredHeight();
            // The toolbar is pinned to the bottom edge: its top is the container height minus its
            // own measured height.
            top = bottom - toolbar.getMeasuredHeight();
            toolbar.layout(left, top, right, bottom);
        }

        if (cardView != null && cardView.getVisibility() != View.GONE) {
            int left = 0, top = 0, right, bottom;
            right = left + cardView.getMeasuredWidth();
            bottom = top + cardView.getMeasuredHeight();
            cardView.layout(left, top, right, bottom);
        }

        if (footerBar != null && footerBar.getVisibility() != View.GONE) {
            int left = 0, top = 0, right, bottom;
            right = left + footerBar.getMeasuredWidth();
            bottom = top + footerBar.getMeasuredHeight();
            footerBar.layout(left, top, right, bottom);
        }

        if (pendingLayout) {
            // The footer is hidden for the entry animation, and nothing in this class shows it
            // again.
            footerBar.setVisibility(View.GONE);

            if (!cardStack.animationDisabled) {
                int childCount = cardStack.getChildCount();
                int animatedCount = 0;
                // a single card has no enter animation, so report the end right away
                if (childCount == 1 && listener != null) {
                    listener.onEnterAnimationEnd();
                }
                // animate every visible card except the last child, in reverse order
                for (int index = childCount - 2; index >= 0; index--) {
                    CardItem card = (CardItem) cardStack.getChildAt(index);
                    if (card.getVisibility() == View.VISIBLE) {
                        // Input to the card is switched off before it animates.
                        card.setInteractive(false);
                        CardState state = cardStack.cardStates.get(card);
                        // Each card starts with its offset raised by 50 and its scale lowered by
                        // 0.05, then animates back to its resting state, e.g. offset 200 and scale
                        // 0.9 start at 250 and 0.85.
                        int startOffset = state.offset + 50;
                        int endOffset = state.offset;
                        float startScale = state.scale - 0.05f;
                        float endScale = state.scale;
                        card.setTopAndScale(startOffset, startScale);
                        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        animator.addUpdateListener(new CardTranslateListener(cardStack, endScale, startScale, endOffset, startOffset, card));
                        boolean pictureHidden = card.getPictureView() == null || card.getPictureView().getVisibility() == View.GONE;
                        animator.addListener(new CardEnterEndListener(cardStack, card, pictureHidden, listener));
                        // The delay counts only cards that actually animate, so hidden cards leave
                        // no gap: the first visible card starts at once, the second after one
                        // staggerDuration, and so on.
                        animator.setStartDelay(animatedCount * cardStack.staggerDuration);
                        animator.setDuration(cardStack.animDuration);
                        animator.start();
                        animatedCount++;
                    }
                }
            }

            CardItem topCard = cardStack.getTopCard();
            if (topCard != null) {
                // The front card will settle on the top card's current scale and Y. It starts at
                // full scale, placed above the container by both margins.
                cardView.endScale = topCard.getScaleX();
                cardView.endY = topCard.getY();
                cardView.setY(-cardView.bottomMargin - cardView.topMargin);
                cardView.startY = cardView.getY();
                cardView.startScale = 1.0f;
                // The picture runs from fullHeight down to stackedHeight; show() passes them the
                // other way round.
                cardView.animateTo(cardView.fullHeight, cardView.stackedHeight, listener);
            }

            // The toolbar fades from transparent to opaque over its own duration; the view
            // property animation starts by itself.
            toolbar.setAlpha(0.0f);
            toolbar.animate().alpha(1.0f).setDuration(toolbar.animDuration);

            pendingLayout = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Back is consumed on both down and up, but the message is sent only on up, so
                    // one press produces one message. All other keys take the default dispatch.
                    MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_MULTI_WINDOW_BACK, 2);
                }
                return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Brings the front card back from the stack to full page size. When needMove is false it
     * starts at the top card's current scale; otherwise it starts unscaled.
     */
    public final void showCard(MultiWindowListener listener, boolean needMove) {
        if (!needMove) {
            // getChildAt returns null on an empty stack, and then startScale keeps its previous
            // value.
            CardItem topCard = (CardItem) cardStack.getChildAt(cardStack.getChildCount() - 1);
            if (topCard != null) {
                cardView.startScale = topCard.getScaleX();
            }
        } else {
            cardView.startScale = 1.0f;
        }
        // Starting at the container's bottom edge, the card rises from below the visible area.
        cardView.startY = getMeasuredHeight();
        cardView.show(listener, needMove);
        toolbar.reset();
        cardStack.animateCardsBehind(-1);
    }
}
