package com.alrivik.feature.cardstack;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;

/**
 * One card of the stack: a header (icon, title, url, close button) over a shadow line and the
 * page's picture. Its place in the stack is its index; the card above it is drawn before it and
 * higher up, the card below after it and lower down.
 */
public class CardItem extends ViewGroup {
    public Object anchor;
    public ImageView closeButton;
    public Bitmap bitmap;
    /** Height of the header, and of the shadow line under it. */
    public int topMargin, bottomMargin;

    protected TextView titleView, summaryView;
    protected ImageView iconView, pictureView;
    protected View actionView, badgeView;
    private final View shadowView;

    private int index;
    private CardItem above, below;
    /** While true the stack clips the card to the part the card below leaves free. */
    private boolean clipped = true;
    /**
     * Only stored here; the stack reads and sets it.
     */
    private boolean reportedVisible;

    public CardItem(Context context, int index) {
        super(context);
        this.index = index;
        // The header height is the unit for every header child's size and place.
        topMargin = (int) ThemeResources.getDimension(R.dimen.multi_window_cardview_header_height);
        bottomMargin = (int) ThemeResources.getDimension(R.dimen.multi_window_header_shadow_height);
        setBackgroundColor(ThemeResources.getColor("multi_window_card_header_bg_color"));

        // Children draw in the order they are added, so the picture goes first and lies under the
        // header views.
        pictureView = new ImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.MATRIX);
        pictureView.setBackgroundColor(ThemeResources.getColor("multiwindow_page_bg_color"));
        addView(pictureView);
        shadowView = new View(context);
        shadowView.setBackgroundColor(ThemeResources.getColor("multi_window_card_shadow_color"));
        addView(shadowView);
        iconView = new ImageView(context);
        iconView.setImageDrawable(ThemeResources.getDrawable("default_fav_icon.svg"));
        addView(iconView);
        titleView = newText(context, "multi_window_card_title_color");
        summaryView = newText(context, "multi_window_card_url_color");
        closeButton = new ImageView(context);
        closeButton.setImageDrawable(ThemeResources.getDrawable("multiwindow_delete.svg"));
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(closeButton);
        // The close button doubles as the card's action view.
        actionView = closeButton;
        badgeView = new View(context);
        // The badge stays hidden and is never measured or placed here.
        badgeView.setVisibility(GONE);
        addView(badgeView);
    }

    private TextView newText(Context context, String colorName) {
        TextView text = new TextView(context);
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setTextColor(ThemeResources.getColor(colorName));
        // Unit 0 is pixels, so the dimension, already in pixels, is not scaled again.
        text.setTextSize(0, ThemeResources.getDimension(R.dimen.multi_window_card_text_size));
        addView(text);
        return text;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        pictureView.setImageBitmap(bitmap);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setUrl(String url) {
        summaryView.setText(url);
    }

    public View getPictureView() {
        return pictureView;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public CardItem getAbove() {
        return above;
    }

    public void setAbove(CardItem above) {
        this.above = above;
    }

    public CardItem getBelow() {
        return below;
    }

    public void setBelow(CardItem below) {
        this.below = below;
    }

    public boolean isReportedVisible() {
        return reportedVisible;
    }

    public void setReportedVisible(boolean visible) {
        reportedVisible = visible;
    }

    /** A card that moves on its own (swiped, animated) is drawn whole, not clipped by the card below. */
    public void setInteractive(boolean interactive) {
        clipped = interactive;
    }

    public boolean isClipped() {
        return clipped;
    }

    public void applyState(CardState state) {
        // The state's top is used as the translation directly, while setTopAndScale negates its
        // offset.
        place(state.top, state.scale);
        setAlpha(state.alpha);
    }

    /** Puts the card at the given offset (see CardState) and scale. */
    public void setTopAndScale(int offset, float scale) {
        // An offset of 30 gives a translation of -30.
        place(-offset, scale);
    }

    private void place(int top, float scale) {
        // Pivoting at the top centre keeps the top edge in place while the card shrinks toward its
        // middle. For example, a width of 1080 gives a pivot x of 540.
        setPivotX(getMeasuredWidth() / 2);
        setPivotY(0);
        setTranslationY(top);
        setScaleX(scale);
        setScaleY(scale);
    }

    /** Height of the picture of a card in the stack, for a card of the given full height and width. */
    public int computePictureHeight(int height, int width) {
        // The picture is capped at a square. For example, 1080 wide and 1920 high gives 1080.
        return Math.min(height, width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The height spec's mode is ignored. For example, a 120 px header, a 6 px shadow and a
        // 1080 px picture give 1206.
        setMeasuredDimension(width, topMargin + bottomMargin + computePictureHeight(height, width));
        // The header children are placed here, after setMeasuredDimension, because they read the
        // measured width.
        layoutTitle();
        layoutIcon();
        layoutSummary();
        measureContent();
        layoutButtons();
        layoutShadow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the picture is placed here, since onMeasure already laid out the other children.
        updateLayout();
    }

    private static void layoutChild(View view, int left, int top, int width, int height) {
        // Measured exactly to the box before it is laid out in it.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(left, top, left + width, top + height);
    }

    protected void layoutIcon() {
        // A square half the header high, centred in the header's left square. With a 120 px header
        // it is 60 px at (30, 30).
        layoutChild(iconView, topMargin / 4, topMargin / 4, topMargin / 2, topMargin / 2);
    }

    protected void layoutTitle() {
        // The top half of the header, between the icon square and the close button. A 1080 px card
        // with a 120 px header leaves 840 px. Narrow cards get 0.
        layoutChild(titleView, topMargin, 0, Math.max(0, getMeasuredWidth() - 2 * topMargin), topMargin / 2);
    }

    protected void layoutSummary() {
        // The bottom half of the header, with the same span as the title.
        layoutChild(summaryView, topMargin, topMargin / 2, Math.max(0, getMeasuredWidth() - 2 * topMargin), topMargin / 2);
    }

    protected void layoutButtons() {
        // A header-sized square at the right edge.
        layoutChild(closeButton, getMeasuredWidth() - topMargin, 0, topMargin, topMargin);
    }

    protected void layoutShadow() {
        // Full width, just under the header.
        layoutChild(shadowView, 0, topMargin, getMeasuredWidth(), bottomMargin);
    }

    /** Measures the picture to what is left under the header and shadow line. */
    protected void measureContent() {
        // This equals the height computePictureHeight gave in onMeasure.
        pictureView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - topMargin - bottomMargin, MeasureSpec.EXACTLY));
    }

    /** Lays the picture out at its measured size under the header and shadow line. */
    public void updateLayout() {
        // The picture starts below both the header and the shadow line.
        int top = topMargin + bottomMargin;
        pictureView.layout(0, top, pictureView.getMeasuredWidth(), top + pictureView.getMeasuredHeight());
    }
}
