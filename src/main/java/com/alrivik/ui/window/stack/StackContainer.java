/*
 * Acts as the root view set as the activity content, with three full-size layers from bottom to
 * top: the mask, the ContentLayer of page containers and an overlay frame. Each child of pageStack
 * is one PageContainer, and switching stacks makes the chosen one VISIBLE and the rest INVISIBLE.
 * Both addContainer and selectContainer perform the switch the same way, sending state 11 to the
 * old stack's root and top pages and state 8 to the new ones, each preceded by updateState.
 */
package com.alrivik.ui.window.stack;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

final class StackContainer extends FrameLayout {

    MaskView maskView;
    FrameLayout overlay;
    ContentLayer pageStack;
    /**
     * Null until the first addContainer with makeCurrent; afterwards set only by addContainer and
     * selectContainer.
     */
    PageContainer currentContainer;

    public StackContainer(Context context) {
        super(context);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Added first, so the mask draws beneath every page stack.
        maskView = new MaskView(context);
        addView(maskView, lp);

        lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        pageStack = new ContentLayer(context);
        addView(pageStack, lp);

        // Added last, so overlay views draw above the stacks and, as FrameLayout dispatches
        // touches from the last child, receive touches first.
        overlay = new FrameLayout(context);
        lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(overlay, lp);
    }

    /**
     * Inserts a page container at idx. With makeCurrent it becomes the current container and every
     * other container is hidden; otherwise it is added invisible and the current container is
     * unchanged.
     */
    final void addContainer(PageContainer container, int idx, boolean makeCurrent) {
        // The new root page gets state 14 whether or not it becomes current.
        container.rootPage.dispatchState((byte) 14);

        if (makeCurrent) {
            // An idx of -1 appends the container at the end.
            pageStack.addView(container, idx);
            final int childCount = pageStack.getChildCount();
            // The loop only locates the just-added view, so the switch inside it runs once.
            for (int i = 0; i < childCount; i++) {
                if (container == pageStack.getChildAt(i)) {
                    // Leave the previously shown stack
                    if (currentContainer != null) {
                        currentContainer.rootPage.updateState();
                        currentContainer.rootPage.clearAnimation();
                        currentContainer.rootPage.dispatchState((byte) 11);
                        // A stack holding more than its root also notifies its top page; a
                        // root-only stack is notified once.
                        if (currentContainer.getTopPage() != currentContainer.rootPage) {
                            currentContainer.getTopPage().updateState();
                            currentContainer.getTopPage().clearAnimation();
                            currentContainer.getTopPage().dispatchState((byte) 11);
                        }
                    }
                    currentContainer = container;
                    currentContainer.rootPage.updateState();
                    currentContainer.rootPage.dispatchState((byte) 8);
                    if (currentContainer.rootPage != currentContainer.getTopPage()) {
                        currentContainer.getTopPage().updateState();
                        currentContainer.getTopPage().dispatchState((byte) 8);
                    }
                    currentContainer.setVisibility(VISIBLE);
                }
            }
            // Hides every other container, including ones that were already hidden.
            for (int i = 0; i < childCount; i++) {
                View view = pageStack.getChildAt(i);
                if (view != null && container != view)
                    view.setVisibility(View.INVISIBLE);
            }
        } else {
            // Made INVISIBLE before it is added, so it does not appear over the current stack.
            container.setVisibility(View.INVISIBLE);
            pageStack.addView(container, idx);
        }
    }

    final boolean isValidIndex(int idx) {
        // True for 0 to childCount-1; e.g. with 3 containers 0 to 2 are valid, while -1 and 3 are
        // not.
        return idx >= 0 && idx <= pageStack.getChildCount() - 1;
    }

    final void selectContainer(int idx) {
        // Ignored when idx is already current or out of range.
        if (idx != indexOfContainer(currentContainer) && isValidIndex(idx)) {
            final int childCount = pageStack.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (i == idx) {
                    // Relies on currentContainer being non-null; it is only set by addContainer with
                    // makeCurrent.
                    currentContainer.rootPage.updateState();
                    currentContainer.rootPage.clearAnimation();
                    currentContainer.rootPage.dispatchState((byte) 11);
                    if (currentContainer.rootPage != currentContainer.getTopPage()) {
                        currentContainer.getTopPage().updateState();
                        currentContainer.getTopPage().clearAnimation();
                        currentContainer.getTopPage().dispatchState((byte) 11);
                    }
                    currentContainer = getContainer(idx);
                    currentContainer.rootPage.updateState();
                    currentContainer.rootPage.dispatchState((byte) 8);
                    if (currentContainer.rootPage != currentContainer.getTopPage()) {
                        currentContainer.getTopPage().updateState();
                        currentContainer.getTopPage().dispatchState((byte) 8);
                    }
                    currentContainer.setVisibility(VISIBLE);
                    // Needed because an INVISIBLE container skipped measure and layout once drawn
                    // (see PageContainer.onMeasure).
                    currentContainer.requestLayout();
                    // The last child view, normally the most recently pushed page, is forced
                    // VISIBLE in case finishPush hid it.
                    final View lastChild = currentContainer.getChildAt(currentContainer.getChildCount() - 1);
                    if (lastChild != null)
                        lastChild.setVisibility(VISIBLE);
                }
            }
            for (int i = 0; i < childCount; i++) {
                if (i != idx)
                    pageStack.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    final PageContainer getContainer(int idx) {
        // Returns null for an invalid index, which getRootPageAt and getTopPageAt test for; the
        // cast assumes pageStack holds only PageContainers.
        return isValidIndex(idx) ? (PageContainer) pageStack.getChildAt(idx) : null;
    }

    final int indexOfContainer(PageContainer container) {
        // Yields -1 for null or a container not in pageStack, since getContainer returns non-null
        // for every in-range index.
        for (int i = 0; i < pageStack.getChildCount(); i++) {
            if (container == getContainer(i))
                return i;
        }
        return -1;
    }


    @Override
    public final void requestLayout() {
        super.requestLayout();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
