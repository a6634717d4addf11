/*
 * Implements NavigatorBase over a StackContainer, where each index is one PageContainer holding a
 * stack of pages, and the current container receives pushPage, popPage and popToRoot. New stacks
 * come from addPageAt and appendPage, which wrap a root page in a PageContainer and append it.
 * removePage pops a stack to its root, removes it and moves the selection to the previous index.
 * The query methods walk pageStack children by index or a container's pages, and the overlay and
 * mask methods act directly on the StackContainer's top and bottom layers.
 */
package com.alrivik.ui.window.stack;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public final class DefaultNavigator extends NavigatorBase {

    private StackContainer container;

    public DefaultNavigator(Context context) {
        super(context);
        container = new StackContainer(context);
        container.setFocusable(true);
    }

    @Override
    public final void attachToActivity(Activity activity) {
        activity.setContentView(container);
    }

    @Override
    public final void setBackground(Drawable drawable) {
        // The background goes on the mask layer beneath the page stacks, so hideMask also stops it
        // from drawing.
        container.maskView.setBackgroundDrawable(drawable);
    }

    @Override
    public final void pushPage(BaseLayout page) {
        // Nothing is pushed until some stack is current.
        if (container.currentContainer != null) {
            PageContainer current = container.currentContainer;
            // Detach the page from whichever stack currently holds it
            boolean moved = false;
            // Only a page that already has a parent is searched for; a fresh page goes straight to
            // the push below.
            if (page != null && page.getParent() != null) {
                boolean inCurrent = false;
                if (current != null && page != null) {
                    int childCount = current.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        if (current.getChildAt(i) == page) {
                            inCurrent = true;
                            break;
                        }
                    }
                }
                // A page already in the current stack is taken out of it, so the push below
                // re-adds it on top.
                if (inCurrent) {
                    current.removePage(page);
                    moved = true;
                } else {
                    // Otherwise every other stack is searched, and the labeled break stops at the
                    // first one holding the page.
                    int containerCount = container.pageStack.getChildCount();
                    search:
                    for (int i = 0; i < containerCount; i++) {
                        PageContainer other = container.getContainer(i);
                        if (other != current) {
                            int otherCount = other.getChildCount();
                            for (int j = 0; j < otherCount; j++) {
                                if (page == other.getChildAt(j)) {
                                    other.removePage(page);
                                    moved = true;
                                    break search;
                                }
                            }
                        }
                    }
                }
            }
            PageContainer target = container.currentContainer;
            // Enter events are only dispatched for pages that were not moved from a stack
            boolean dispatchEnter = !moved;
            // A page that still has a parent here, for example one held by a view outside these
            // stacks, is not pushed at all.
            if (page.getParent() == null) {
                // Finishes any unfinished transition first, because topPage and belowPage are
                // about to be reused for this push.
                target.flushPending();
                target.topPage = page;
                // belowPage is the old top, read before the new page is pushed onto pages.
                target.belowPage = target.pages.peek();
                if (!target.topPage.isTranslucent()) {
                    target.topPage.prepareForTransition();
                }
                if (target.topPage.getVisibility() != View.VISIBLE) {
                    target.topPage.setVisibility(View.VISIBLE);
                }
                target.addView(page);
                // A page moved from a stack skips states 0 and 12, but the old top still gets
                // state 3.
                if (dispatchEnter)
                    target.topPage.dispatchState((byte) 0);
                target.belowPage.dispatchState((byte) 3);
                target.pages.push(target.topPage);
                if (dispatchEnter)
                    target.topPage.dispatchState((byte) 12);
                // A page-supplied Animation takes precedence; otherwise the page slides in from
                // 80% of the container width, e.g. on a 1000-pixel-wide container from
                // translationX 800 to 0 over 300 ms.
                Animation pushAnim = target.topPage.getPushAnimation();
                if (pushAnim != null) {
                    pushAnim.setAnimationListener(new PushAnimationListener(target));
                    // animating must be true before the transition starts, so that a later
                    // flushPending calls finishPush if the end task has not run.
                    target.animating = true;
                    target.topPage.startAnimation(pushAnim);
                } else {
                    ViewPropertyAnimator animator = target.topPage.animate();
                    animator.cancel();
                    target.topPage.setTranslationX(target.getWidth() * 0.8F);
                    animator.translationX(0.0F);
                    animator.setDuration(300L);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setListener(new PushAnimatorListener(target));
                    target.animating = true;
                    // The slide runs on a hardware layer, which PushAnimatorEndTask switches back
                    // to LAYER_TYPE_NONE.
                    target.topPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    target.topPage.buildLayer();
                    animator.start();
                }
                target.belowPage.updateState();
                target.topPage.updateState();
            }
        }
    }

    @Override
    public final void popPage(boolean animated) {
        if (container.currentContainer != null) {
            container.currentContainer.popPage(animated);
        }
    }

    @Override
    public final void popToRoot(boolean animated) {
        if (container.currentContainer != null) {
            container.currentContainer.popToRoot(animated);
        }
    }

    @Override
    public final BaseLayout getCurrentPage() {
        // Reads the top of the current stack's pages, so during a push animation it already
        // returns the new page.
        return container.currentContainer == null ? null : container.currentContainer.getTopPage();
    }

    @Override
    public final BaseLayout getPageAfter(int idx, BaseLayout page) {
        PageContainer pageContainer = this.container.getContainer(idx);
        final int size = pageContainer.pages.size();
        // The loop stops at size-2, so the top page or a page not in this stack gives null.
        for (int i = 0; i < size - 1; i++) {
            if (pageContainer.getPage(i) == page) {
                return pageContainer.getPage(i + 1);
            }
        }
        return null;
    }

    @Override
    public final BaseLayout getPageBefore(BaseLayout page) {
        if (container.currentContainer != null) {
            PageContainer pageContainer = this.container.currentContainer;
            // Scans from the top down to index 1, so the root or an absent page gives null; e.g.
            // with [root, a, b], passing b returns a.
            for (int i = pageContainer.pages.size() - 1; i > 0; i--) {
                if (pageContainer.getPage(i) == page) {
                    return pageContainer.getPage(i - 1);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public final BaseLayout getRootPage() {
        return container.currentContainer == null ? null : container.currentContainer.rootPage;
    }

    @Override
    public final int indexOfPage(BaseLayout page) {
        // Only root pages match, so a page above the root of any stack yields -1.
        for (int i = 0; i < container.pageStack.getChildCount(); i++) {
            BaseLayout child = getRootPageAt(i);
            if (child == page)
                return i;
        }
        return -1;
    }

    @Override
    public final int getPageCount() {
        return container.pageStack.getChildCount();
    }

    @Override
    public final int getCurrentIndex() {
        // Yields -1 while no stack is current.
        return container.indexOfContainer(container.currentContainer);
    }

    @Override
    protected final boolean addPageAt(BaseLayout page, int idx) {
        // idx is not used: the new container is always appended, and becomes current only if no
        // stack is current yet.
        if (container.currentContainer == null) {
            container.addContainer(new PageContainer(context, page), -1, true);
        } else {
            container.addContainer(new PageContainer(context, page), -1, false);
        }
        return true;
    }

    @Override
    protected final boolean appendPage(BaseLayout page) {
        // Appends at the end index and makes the new stack current.
        container.addContainer(new PageContainer(context, page), getPageCount(), true);
        return true;
    }

    @Override
    protected final void selectPage(int idx) {
        container.selectContainer(idx);
    }

    @Override
    protected final boolean removePage(int idx) {
        // Out-of-range indexes are refused.
        if (!container.isValidIndex(idx))
            return false;
        // Pops everything above the root without animation, even when the removal is refused just
        // below.
        container.getContainer(idx).popToRoot(false);
        // The last remaining stack is not removed, although it has already been popped to its
        // root.
        if (container.pageStack.getChildCount() == 1)
            return false;
        container.getContainer(idx).rootPage.dispatchState((byte) 15);
        if (container.currentContainer == container.getContainer(idx)) {
            // Removing the current stack selects the previous index, or the new index 0 when the
            // first is removed; e.g. removing current index 2 of 3 selects 1.
            int nextIdx = idx > 0 ? idx - 1 : idx;
            container.pageStack.removeViewAt(idx);
            // Runs after removal: the removed container is no longer in pageStack, so its index
            // reads -1 and selectContainer does not skip the switch.
            container.selectContainer(nextIdx);
        } else {
            container.pageStack.removeViewAt(idx);
        }
        return true;
    }

    @Override
    public final BaseLayout getRootPageAt(int idx) {
        return container.getContainer(idx) == null ? null : container.getContainer(idx).rootPage;
    }

    @Override
    public final BaseLayout getTopPageAt(int idx) {
        return container.getContainer(idx) == null ? null : container.getContainer(idx).getTopPage();
    }

    @Override
    public final void addOverlayView(View view) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Index -1 appends, so later overlays sit above earlier ones.
        container.overlay.addView(view, -1, lp);
    }

    @Override
    public final void removeOverlayView(View view) {
        container.overlay.removeView(view);
    }

    @Override
    public final View getVisibleOverlay() {
        // Searches from the last added overlay and returns the topmost VISIBLE one, or null.
        for (int i = container.overlay.getChildCount() - 1; i >= 0; i--) {
            View child = container.overlay.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    @Override
    public final void showMask() {
        MaskView maskView = this.container.maskView;
        // drawEnabled gates MaskView.draw, and invalidate makes the change appear on the next
        // frame.
        maskView.drawEnabled = true;
        maskView.invalidate();
    }

    @Override
    public final void hideMask() {
        MaskView maskView = this.container.maskView;
        maskView.drawEnabled = false;
        maskView.invalidate();
    }

    @Override
    public final View getMaskView() {
        return this.container.maskView;
    }
}
