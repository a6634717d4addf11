/*
 * Lays out a full-width panel: a content view fills the top, a bottom bar sits at the bottom
 * shifted down by slideOffset, a footer rides directly on top of the bar, and extra views cover
 * the whole area. The content height follows the state fields. It is the full height when
 * expanded; otherwise it is the height minus collapsedHeight when panelState is 0, or minus the
 * bar height in any other state. animateToCollapsed drives slideOffset back to 0 through
 * collapseAnimator, whose update listener moves the bar and footer each frame and whose end
 * listener sets panelState to 1 and re-fits the content. Touches go to the children first, then to
 * touchDispatcher.
 */
package com.alrivik.feature.suggest;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.browser.pro.R;
import com.alrivik.feature.suggest.webview.PanelContentView;
import com.alrivik.feature.toolbar.bottom.BottomBar;
import com.alrivik.ui.theme.ThemeResources;

import java.util.ArrayList;

/**
 * Sliding Panel.
 */
public final class CollapsiblePanel extends ViewGroup {

    // -------------------- UI Elements --------------------
    PanelContentView contentView;
    /**
     * Views added through addExtraView. Each is measured with the panel's own specs and laid out
     * over the whole panel; the list is created on the first add.
     */
    private ArrayList<View> extraViews;
    View footerView;
    BottomBar bottomBar;

    /**
     * Read by the hide listener: while this is non-zero, the end of a hide animation leaves the
     * panel visible.
     */
    int hideLock;
    // -------------------- Layouts and Measurements --------------------
    /**
     * Vertical offset of the bottom bar from its resting position.
     */
    int slideOffset;
    int collapsedHeight;
    int footerHeight;
    // -------------------- State Machine --------------------
    boolean expanded;
    /**
     * A non-zero value marks a collapse request. animateToCollapsed acts only then and resets it
     * to 0, and the collapse end listener updates state only if it is still 0 when the animation
     * ends.
     */
    int pendingCollapse;
    /**
     * A value of 0 makes the content stop collapsedHeight above the bottom, and any other value
     * stops it at the bar's height. It starts at 1, and a finished collapse sets it back to 1.
     */
    int panelState;
    /**
     * A value of -1 means the threshold has not been read yet; see getSwitchThreshold.
     */
    private int cachedSwitchThreshold;

    /**
     * Scroll offset of the content view at touch down.
     */
    int touchDownScrollOffset;
    /**
     * Touch dispatcher.
     */
    TouchDispatcher touchDispatcher;

    public CollapsiblePanel(Context context) {
        super(context);
        footerView = null;
        hideLock = 0;
        expanded = false;
        pendingCollapse = 0;
        panelState = 1;
        cachedSwitchThreshold = -1;

    }

    /**
     * Keeps the view both as an ordinary child and in extraViews, so that onMeasure and onLayout
     * give it the panel's full size.
     */
    public final void addExtraView(View view) {
        if (extraViews == null) {
            extraViews = new ArrayList<View>();
        }
        extraViews.add(view);
        addView(view);
    }

    /* Measurements */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //super will only set a dimension for this view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // super.onMeasure has already set this panel's size, which measureContent reads back
        // through getMeasuredHeight, so this call must come after it.
        measureContent(widthMeasureSpec);

        if (bottomBar != null) {
            // The bar's height comes from its layout params rather than from the incoming spec,
            // and the line after stores the panel's own measured height, not the bar's, in the
            // bar's field.
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(getBottomBarHeight(), MeasureSpec.EXACTLY);
            bottomBar.measure(widthMeasureSpec, newHeightMeasureSpec);
            bottomBar.measuredHeight = getMeasuredHeight();
        }
        if (extraViews != null) {
            for (View sub : extraViews) {
                //one must "measure" a view to get valid "measured width & measured height."
                sub.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        if (footerView != null) {
            // The footer gets exactly the panel's measured width and footerHeight, whatever specs
            // the panel received.
            int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY);
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY);
            footerView.measure(newWidthMeasureSpec, newHeightMeasureSpec);
        }
    }

    private void measureContent(int parentWidthMeasureSpec) {
        if (contentView != null) {
            int heightMeasureSpec;
            // For a 1000 px panel with collapsedHeight 40 and a 100 px bar: expanded gives 1000,
            // panelState 0 gives 960, and any other state gives 900. layoutContent uses the same
            // three cases, so measure and layout agree.
            if (expanded) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
            } else {
                if (panelState == 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - collapsedHeight, MeasureSpec.EXACTLY);
                } else {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getBottomBarHeight(), MeasureSpec.EXACTLY);
                }
            }
            //one must "measure" a view to get valid "measured width & measured height."
            contentView.measure(parentWidthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * @return The height of the bottomBar.
     */
    final int getBottomBarHeight() {
        // Returns 0 when there is no bar or it has no layout params yet. Otherwise it returns the
        // params' height as given, which is a pixel size only when the params hold one.
        return (bottomBar != null && bottomBar.getLayoutParams() != null) ? bottomBar.getLayoutParams().height : 0;
    }

    /* Layouts */
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (bottomBar != null) {

            bottomBar.layout(0, getHeight() - getBottomBarHeight(), getWidth(), getHeight());
            // The bar was just placed with its top at height minus bar height, so this delta
            // equals slideOffset. For a 1000 px panel, a 100 px bar and slideOffset 40, the top
            // goes to 900 and then to 940; positive offsets push the bar down.
            int offset = getHeight() - getBottomBarHeight() + slideOffset - bottomBar.getTop();
            bottomBar.offsetTopAndBottom(offset);
        }

        layoutContent();

        if (extraViews != null) {
            for (View sub : extraViews) {
                sub.layout(0, 0, getWidth(), getHeight());
            }
        }

        // The footer's bottom edge is the bar's top after the slide offset, so it needs bottomBar
        // set and follows the bar down. A hidden or gone footer is not laid out.
        if (footerView != null && footerView.getVisibility() == View.VISIBLE) {
            int footerLeft = 0;
            int footerRight = footerView.getMeasuredWidth() + footerLeft;
            //bottom of the footer, is the top of the bottombar
            int footerBottom = bottomBar.getTop();
            //top is "bottom minus height"
            int footerTop = footerBottom - footerView.getMeasuredHeight();
            footerView.layout(footerLeft, footerTop, footerRight, footerBottom);
        }
    }

    /* Touch Events */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Saved on ACTION_DOWN only, before the children get the event, so touchDownScrollOffset
        // holds the content's offset at the start of the current gesture.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            if (contentView != null) {
                touchDownScrollOffset = contentView.getScrollOffset();
            }
            break;
        }
        }//switch
        //1. super.dispatchTouchEvent (children first)
        boolean returnValue = super.dispatchTouchEvent(ev);
        //2. itself.
        touchDispatcher.dispatchEvent(ev);
        // The children's result is returned, and touchDispatcher's handling does not change it.
        return returnValue;
    }

    /**
     * Sends the event through ViewGroup dispatch to the children only, without recording the
     * scroll offset or calling touchDispatcher again.
     */
    public final void passTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
    }


    // -------------------- Layouting Helpers --------------------
    private void layoutContent() {
        if (contentView != null) {
            int contentHeight;
            int width = getWidth();
            //get total height
            if (expanded) {
                contentHeight = getHeight();
            } else {
                if (panelState == 0) {
                    contentHeight = getHeight() - collapsedHeight;
                } else {
                    contentHeight = getHeight() - getBottomBarHeight();
                }
            }

            // Only the bottom edge changes between states; the content always starts at the
            // panel's top-left corner.
            contentView.layout(0, 0, width, contentHeight);
        }
    }

    // -------------------- Animation Helpers --------------------

    final void cancelAnimations() {
        // Stops only the two fade animators and leaves the collapse and expand animators running.
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
        }
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
        }
    }

    ObjectAnimator fadeOutAnimator;
    ObjectAnimator fadeInAnimator;

    ValueAnimator collapseAnimator;
    ValueAnimator expandAnimator;

    public final void animateToCollapsed() {
        // Does nothing unless a collapse is pending. Clearing the flag first lets the end listener
        // see 0 and apply the collapsed state.
        if (pendingCollapse != 0) {
            pendingCollapse = 0;

            if (expandAnimator != null && expandAnimator.isRunning()) {
                expandAnimator.cancel();
            }

            // The animator is built once and reused; its initial ofInt(0, 1) range is replaced
            // below by setIntValues before every start.
            if (collapseAnimator == null) {
                collapseAnimator = ValueAnimator.ofInt(0, 1);
                collapseAnimator.setDuration(300);
                collapseAnimator.addUpdateListener(new PanelSnapListener(this));
                collapseAnimator.addListener(new PanelSnapEndListener(this));
            }
            // Animates from wherever the bar is now back to offset 0, its resting position, over
            // 300 ms. From slideOffset 60, the bar moves up 60 px.
            int start = slideOffset;
            int end = 0;
            collapseAnimator.setIntValues(start, end);
            collapseAnimator.start();
        }
    }

    /**
     * Re-measures and re-lays out only the content view at the current width, without a full
     * layout pass of the panel. contentView must be set, since it is used with no null check.
     */
    final void refreshLayout() {
        contentView.forceLayout();
        int parentWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        measureContent(parentWidthMeasureSpec);
        layoutContent();
    }

    final int getSwitchThreshold() {
        // Reads the dimension from the theme on the first call and reuses it afterwards.
        if (cachedSwitchThreshold == -1) {
            cachedSwitchThreshold = (int) ThemeResources.getDimension(R.dimen.scroll_threshold_for_switch_search_bar);
        }
        return cachedSwitchThreshold;
    }
}
