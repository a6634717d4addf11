/*
 * A card panel with a title, a short highlight bar under it, a finish button at the right of the
 * title row, and an animated list that fills the space under a title band of titleLineHeight
 * pixels. onMeasure sizes each child and onLayout places them and sets the nine-patch background's
 * bounds. onDraw paints that background beneath the children. setSlideOffset shifts the whole card
 * sideways at draw time only, while showList and hideList dim the list and block its touches.
 * isAvailable tells an Interceptable caller whether the list sits at its top.
 */
package com.alrivik.feature.navigation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.DeferredLayoutViewGroup;
import com.alrivik.ui.widget.Interceptable;
import com.alrivik.util.drawable.ToolbarDrawables;
import com.ucweb.common.util.view.IdGenerator;

public final class NavigationCardView extends DeferredLayoutViewGroup implements View.OnClickListener, Interceptable {
    private Drawable background;
    private View highlightBar;
    private int highlightBarHeight;
    private int highlightBarMarginTop;
    private int highlightBarWidth;
    private TextView finishButton;
    private int finishPaddingX;
    private int finishPaddingY;
    /**
     * Receives finish clicks; it may stay null, and clicks are then dropped.
     */
    FinishListener listener;
    AnimatedListView listView;
    private int listMarginLeft;
    private int listMarginRight;
    /**
     * Horizontal draw-time shift in pixels; 0 means the card is drawn in place.
     */
    private float slideOffset;
    /**
     * Height of the header band: the list starts at this y and is this much shorter than the card.
     */
    private int titleLineHeight;
    private int titlePaddingX;
    private TextView titleView;

    public NavigationCardView(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default, so without this the background drawable would never
        // be painted.
        setWillNotDraw(false);
        this.titleView = new TextView(getContext());
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ThemeResources.getDimension(R.dimen.navigation_card_view_title_textsize));
        // Children are added as title, bar, button, list, which is also their drawing order.
        addView(this.titleView);
        this.highlightBar = new View(getContext());
        addView(this.highlightBar);
        this.highlightBarHeight = (int) ThemeResources.getDimension(R.dimen.navigation_card_view_highlight_bar_height);
        this.highlightBarWidth = (int) ThemeResources.getDimension(R.dimen.navigation_card_view_highlight_bar_width);
        this.finishButton = new TextView(getContext());
        this.finishButton.setGravity(Gravity.CENTER);
        this.finishButton.setOnClickListener(this);
        int textSize = (int) ThemeResources.getDimension(R.dimen.navigation_card_view_button_textsize);
        this.finishButton.setText(ThemeResources.getString(R.string.finish));
        this.finishButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(this.finishButton);
        this.finishPaddingX = (int) ThemeResources.getDimension(R.dimen.navigation_card_view_finish_button_padding_x);
        this.finishPaddingY = (int) ThemeResources.getDimension(R.dimen.navigation_card_view_finish_button_padding_y);
        this.finishButton.setPadding(this.finishPaddingX, this.finishPaddingY, this.finishPaddingX, this.finishPaddingY);
        this.titleLineHeight = (int) ThemeResources.getDimension(R.dimen.navigation_card_view_title_line_height);
        this.titlePaddingX = (int) ThemeResources.getDimension(R.dimen.navigation_card_view_title_line_padding_x);
        this.highlightBarMarginTop = (int) ThemeResources.getDimension(R.dimen.navigation_card_view_highlight_bar_margin_top);
        this.listView = new AnimatedListView(getContext());
        // Fading edges, divider, selector, edge and scrollbar drawables are removed or made
        // transparent, so only the rows show against the card background.
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setHorizontalFadingEdgeEnabled(false);
        this.listView.setCacheColorHint(Color.TRANSPARENT);
        this.listView.setDivider(null);
        this.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.listMarginLeft = (int) ThemeResources.getDimension(R.dimen.navigation_card_view_listview_margin_left);
        this.listMarginRight = (int) ThemeResources.getDimension(R.dimen.navigation_card_view_listview_margin_right);
        addView(this.listView);
        this.background = ThemeResources.getHighDpiDrawable("home_nav_list_bg.9.png");
        this.titleView.setTextColor(ThemeResources.getColor("cardview_title_color"));
        this.finishButton.setTextColor(ThemeResources.getColor("cardview_button_color"));
        this.finishButton.setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
        this.highlightBar.setBackgroundColor(ThemeResources.getColor("cardview_highlight_bar_color"));
        IdGenerator.applyEdgeDrawables(this.listView, new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(Color.TRANSPARENT));
        IdGenerator.applyScrollbarDrawable(this.listView, new ColorDrawable(Color.TRANSPARENT));
    }

    public final void setSlideOffset(float offset) {
        // Only a redraw is requested, not a layout, so hit areas stay put while the card is drawn
        // shifted.
        this.slideOffset = offset;
        invalidate();
    }

    public final void showList() {
        this.listView.setAlpha(1.0f);
        this.listView.touchBlocked = false;
    }

    public final void hideList() {
        // Dims the list to 20% opacity, and the touch block makes it ignore taps and scrolling
        // until showList runs.
        this.listView.setAlpha(0.2f);
        this.listView.touchBlocked = true;
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Title and button are measured unconstrained, at their natural text size.
        this.titleView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.highlightBar.measure(MeasureSpec.makeMeasureSpec(this.highlightBarWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(this.highlightBarHeight, MeasureSpec.EXACTLY));
        this.finishButton.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // List width is the card width less both list margins and the horizontal padding, e.g. 400
        // − 10 − 10 − (8 + 8) = 364. Its height is the card height less the title band.
        this.listView.measure(MeasureSpec.makeMeasureSpec(((getMeasuredWidth() - this.listMarginLeft) - this.listMarginRight) - (getPaddingLeft() + getPaddingRight()), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight() - this.titleLineHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.background != null) {
            // Background spans the card minus its horizontal padding but covers the full height.
            this.background.setBounds(getPaddingLeft(), 0, getWidth() - getPaddingRight(), getHeight());
        }
        // Centers title plus bar as one block in the band, e.g. band 60, title 30 and bar 4 give a
        // top of (60 − 34) / 2 = 13. The bar's top margin is not part of this sum.
        int titleViewTop = (this.titleLineHeight - (this.titleView.getMeasuredHeight() + this.highlightBarHeight)) / 2;
        this.titleView.layout(this.titlePaddingX + getPaddingLeft(), titleViewTop, (this.titlePaddingX + getPaddingLeft()) + this.titleView.getMeasuredWidth(), titleViewTop + this.titleView.getMeasuredHeight());
        int highlightBarTop = this.titleView.getBottom() + this.highlightBarMarginTop;
        this.highlightBar.layout(this.titlePaddingX + getPaddingLeft(), highlightBarTop, (this.titlePaddingX + getPaddingLeft()) + this.highlightBarWidth, highlightBarTop + this.highlightBarHeight);
        // The right edge is pushed out by the button's own horizontal padding, so its text rather
        // than its padded box lines up with the title inset, e.g. 400 − 20 − 8 + 12 = 384.
        int finishRight = ((getWidth() - this.titlePaddingX) - getPaddingRight()) + this.finishPaddingX;
        int finishLeft = finishRight - this.finishButton.getMeasuredWidth();
        // The button is centered vertically in the title band.
        int finishTop = (this.titleLineHeight - this.finishButton.getMeasuredHeight()) / 2;
        this.finishButton.layout(finishLeft, finishTop, finishRight, finishTop + this.finishButton.getMeasuredHeight());
        // The list sits just below the title band, inset by its left margin plus the left padding.
        this.listView.layout(this.listMarginLeft + getPaddingLeft(), this.titleLineHeight, (this.listMarginLeft + getPaddingLeft()) + this.listView.getMeasuredWidth(), this.titleLineHeight + this.listView.getMeasuredHeight());
    }

    public final void setAdapter(ListAdapter adapter) {
        this.listView.setAdapter(adapter);
    }

    // True when the list is empty or scrolled to its very top.
    @Override
    public final boolean isAvailable() {
        if (this.listView.getAdapter() == null || this.listView.getAdapter().isEmpty()) {
            return true;
        }
        if (this.listView.getFirstVisiblePosition() > 0) {
            return false;
        }
        // With items but no laid-out child yet, or with a first row pushed above the top edge, the
        // list is not at its start.
        View firstChild = this.listView.getChildAt(0);
        if (firstChild == null || firstChild.getTop() < 0) {
            return false;
        }
        return true;
    }

    public final void refreshList() {
        // Only BaseAdapter subclasses can be told to refresh; any other adapter is left alone.
        if (this.listView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) this.listView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Translating before super.draw shifts background, title, button and list together. The
        // reverse translate gives the canvas back to the parent unshifted.
        if (this.slideOffset != 0.0f) {
            canvas.translate(this.slideOffset, 0.0f);
        }
        super.draw(canvas);
        if (this.slideOffset != 0.0f) {
            canvas.translate(-this.slideOffset, 0.0f);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // View.draw calls onDraw before drawing the children, so the background lands beneath
        // them.
        super.onDraw(canvas);
        if (this.background != null) {
            this.background.draw(canvas);
        }
    }

    @Override
    public final void onClick(View view) {
        // Only the finish button registers this view as its click listener, so any other view is
        // ignored.
        if (view != this.finishButton) {
            return;
        }
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }
}
