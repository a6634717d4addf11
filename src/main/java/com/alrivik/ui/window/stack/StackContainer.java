package com.alrivik.ui.window.stack;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Root view of the navigator: a mask layer at the bottom, the stack of page containers above it,
 * and an overlay layer on top, in that child order.
 */
final class StackContainer extends FrameLayout {

    MaskView maskView;
    FrameLayout overlay;
    ContentLayer pageStack;
    PageContainer currentPage;

    public StackContainer(Context context) {
        super(context);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Added first so it draws beneath every page and serves as the window background.
        maskView = new MaskView(context);
        addView(maskView, lp);

        lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        pageStack = new ContentLayer(context);
        addView(pageStack, lp);

        // Added last so overlay views draw above and receive touches before any page.
        overlay = new FrameLayout(context);
        lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(overlay, lp);
    }

    /**
     * Inserts a page container at idx. When animated it becomes the current container and every
     * other container is hidden; otherwise it is added invisible and the current container is
     * unchanged.
     */
    final void showPage(PageContainer page, int idx, boolean animated) {
        page.rootPage.dispatchState((byte) 14);

        if (animated) {
            // The child is added before the scan below, so the loop always finds it; idx -1
            // appends.
            pageStack.addView(page, idx);
            final int childCount = pageStack.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (page == pageStack.getChildAt(i)) {
                    // Leave the previously shown stack
                    if (currentPage != null) {
                        currentPage.rootPage.updateState();
                        currentPage.rootPage.clearAnimation();
                        currentPage.rootPage.dispatchState((byte) 11);
                        if (currentPage.getTopPage() != currentPage.rootPage) {
                            currentPage.getTopPage().updateState();
                            currentPage.getTopPage().clearAnimation();
                            currentPage.getTopPage().dispatchState((byte) 11);
                        }
                    }
                    currentPage = page;
                    currentPage.rootPage.updateState();
                    currentPage.rootPage.dispatchState((byte) 8);
                    if (currentPage.rootPage != currentPage.getTopPage()) {
                        currentPage.getTopPage().updateState();
                        currentPage.getTopPage().dispatchState((byte) 8);
                    }
                    currentPage.setVisibility(VISIBLE);
                }
            }
            // Runs after the switch so that exactly one container stays visible.
            for (int i = 0; i < childCount; i++) {
                View view = pageStack.getChildAt(i);
                if (view != null && page != view)
                    view.setVisibility(View.INVISIBLE);
            }
        } else {
            page.setVisibility(View.INVISIBLE);
            pageStack.addView(page, idx);
        }
    }

    /**
     * True for 0 through childCount - 1; false for every index when the stack is empty.
     */
    final boolean isValidIndex(int idx) {
        return idx >= 0 && idx <= pageStack.getChildCount() - 1;
    }

    /**
     * Switches the visible container. Does nothing when idx is already current or out of range,
     * which keeps the leave and enter states from being sent twice.
     */
    final void selectPage(int idx) {
        if (idx != indexOfPage(currentPage) && isValidIndex(idx)) {
            final int childCount = pageStack.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (i == idx) {
                    // Relies on currentPage being non-null; it is only set by an animated
                    // showPage.
                    currentPage.rootPage.updateState();
                    currentPage.rootPage.clearAnimation();
                    currentPage.rootPage.dispatchState((byte) 11);
                    if (currentPage.rootPage != currentPage.getTopPage()) {
                        currentPage.getTopPage().updateState();
                        currentPage.getTopPage().clearAnimation();
                        currentPage.getTopPage().dispatchState((byte) 11);
                    }
                    currentPage = getPage(idx);
                    currentPage.rootPage.updateState();
                    currentPage.rootPage.dispatchState((byte) 8);
                    if (currentPage.rootPage != currentPage.getTopPage()) {
                        currentPage.getTopPage().updateState();
                        currentPage.getTopPage().dispatchState((byte) 8);
                    }
                    currentPage.setVisibility(VISIBLE);
                    currentPage.requestLayout();
                    // The last child is the topmost page of the container and may have been hidden
                    // by an earlier push.
                    final View lastChild = currentPage.getChildAt(currentPage.getChildCount() - 1);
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

    /**
     * Returns null rather than throwing for an index out of range.
     */
    final PageContainer getPage(int idx) {
        return isValidIndex(idx) ? (PageContainer) pageStack.getChildAt(idx) : null;
    }

    final int indexOfPage(PageContainer page) {
        for (int i = 0; i < pageStack.getChildCount(); i++) {
            if (page == getPage(i))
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
