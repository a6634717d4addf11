/*
 * A full-screen page for adding navigation items. It holds a header view lent by its caller, a
 * scrolling card stack with a bookmark card and a history card, and an editor bar made on the
 * first edit. show animates the header back from its old position, fades in a solid background and
 * sets pendingEnter. The next onLayout then slides the card stack up, slides the history card in
 * sideways and starts the bookmark rows' entry animation. hide plays the reverse, startEdit and
 * finishEdit trade the card stack for the editor bar, and the presenter, which must be set first,
 * receives back presses, finish clicks and animation ends.
 */
package com.alrivik.feature.navigation.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.animation.FastOutSlowInInterpolator;

import com.browser.pro.R;
import com.alrivik.base.mvp.BasePresenter;
import com.alrivik.feature.navigation.NavigationEditPresenter;
import com.alrivik.feature.navigation.NavigationEditView;
import com.alrivik.feature.navigation.NavigationStats;
import com.alrivik.ui.theme.ThemeResources;
import com.ucweb.common.util.WindowUtils;

public final class NavigationPageView extends ViewGroup implements NavigationEditView, FinishListener, StackGestureListener {
    /**
     * Delay in ms before the history card's entry slide; exitDelay delays the background fade-out.
     */
    private static long enterDelay = 220;
    private static long exitDelay = 100;
    /**
     * Page background opacity from 0 to 255, written by the fade listeners and read in
     * dispatchDraw.
     */
    int backgroundAlpha;
    private ColorDrawable backgroundDrawable;
    private CardListAdapter bookmarkAdapter;
    private NavigationCardView bookmarkCard;
    private CardActionListener bookmarkListener = new BookmarkItemActionListener(this);
    private CardStackView cardContainer;
    private int cardSetMarginTop;
    private int editorMarginTop;
    boolean editing;
    private AnimatorSet enterAnimator;
    /**
     * The header's top in its previous parent, read at attach time and used as the start of its
     * slide.
     */
    private int headerTop;
    View headerView;
    NavigationCardView historyCard;
    private CardActionListener historyListener = new HistoryItemActionListener(this);
    private CardListAdapter historyAdapter;
    private int historyFadeInTranX;
    boolean hiding;
    NavigationEditPresenter presenter;
    /**
     * Set by show and consumed by the next onLayout, because the entry animations need measured
     * sizes.
     */
    private boolean pendingEnter;
    private CardScrollContainer scrollView;
    ItemEditorView editorBar;
    private ItemEditListener editListener = new ItemEditRelay(this);
    boolean shown;
    private int widgetBoxMarginTop;

    public NavigationPageView(Context context) {
        super(context);
        this.editorMarginTop = (int) ThemeResources.getDimension(R.dimen.navigation_editor_view_margin_top);
        this.cardSetMarginTop = (int) ThemeResources.getDimension(R.dimen.navigation_cardset_view_margin_top);
        this.widgetBoxMarginTop = (int) ThemeResources.getDimension(R.dimen.navigation_widgetbox_margin_top);
        this.historyFadeInTranX = (int) ThemeResources.getDimension(R.dimen.navigation_history_card_fade_in_tran_x);
        // Lets children draw outside their bounds while their slide animations move them.
        setClipChildren(false);
        this.cardContainer = new CardStackView(getContext());
        this.cardContainer.setPadding((int) ThemeResources.getDimension(R.dimen.cardgroup_view_padding_left), 0, 0, 0);
        // Card stack gestures come back here as the fling and snap callbacks.
        this.cardContainer.listener = this;
        this.scrollView = new CardScrollContainer(getContext(), this.cardContainer);
        this.scrollView.setPadding(0, this.cardSetMarginTop, 0, 0);
        addView(this.scrollView);
        this.bookmarkCard = new NavigationCardView(getContext());
        // Both cards route their finish button to onFinish.
        this.bookmarkCard.listener = this;
        this.bookmarkCard.setTitle(ThemeResources.getString(R.string.add_from_bookmark));
        this.cardContainer.addView(this.bookmarkCard);
        this.historyCard = new NavigationCardView(getContext());
        this.historyCard.listener = this;
        this.historyCard.setTitle(ThemeResources.getString(R.string.add_from_history));
        this.cardContainer.addView(this.historyCard);
        this.backgroundDrawable = new ColorDrawable(ThemeResources.getColor("navigation_editor_view_bg_color"));
    }

    @Override
    public final void setPresenter(BasePresenter controller) {
        this.presenter = (NavigationEditPresenter) controller;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // The background is painted before the children, so at alpha 0 the page is see-through and
        // at 255 it fully covers what lies behind.
        this.backgroundDrawable.setAlpha(this.backgroundAlpha);
        this.backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        this.backgroundDrawable.draw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;
        if (this.headerView != null && this.headerView.getParent() == this) {
            // The header is re-measured at its current size, so it keeps the dimensions it had
            // before it was attached here.
            width = this.headerView.getWidth();
            height = this.headerView.getHeight();
            this.headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (this.scrollView != null) {
            width = getMeasuredWidth();
            // The scroll area takes the height left after the header and the top margin, e.g. 1000
            // − 120 − 40 = 840.
            height = getMeasuredHeight() - this.headerView.getMeasuredHeight();
            this.scrollView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height - this.editorMarginTop, MeasureSpec.EXACTLY));
        }
        if (this.editorBar != null) {
            // The editor bar spans the full width at its natural height.
            this.editorBar.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.pendingEnter) {
            // Flagged before the children are laid out, so the bookmark list's onLayout can pick
            // up the row animation.
            this.bookmarkCard.listView.pendingEntryAnimation = true;
        }
        if (headerView != null && headerView.getParent() == this) {
            // The header keeps its horizontal position and sits editorMarginTop below the page
            // top.
            headerView.layout(headerView.getLeft(), this.editorMarginTop, headerView.getRight(), this.editorMarginTop + headerView.getMeasuredHeight());
        }
        // l and b are reused as the page width and height.
        l = getWidth();
        b = getHeight();
        // Anchored to the bottom: with the numbers above its top is 1000 − 840 = 160, just under
        // the header.
        this.scrollView.layout(0, b - this.scrollView.getMeasuredHeight(), l, b);
        if (this.editorBar != null) {
            // The editor bar goes below the header, with widgetBoxMarginTop between them.
            this.editorBar.layout(0, this.headerView.getBottom() + this.widgetBoxMarginTop, getWidth(), (this.headerView.getBottom() + this.widgetBoxMarginTop) + this.editorBar.getMeasuredHeight());
        }
        if (this.pendingEnter) {
            this.pendingEnter = false;
            slideInEditor();
            this.enterAnimator = new AnimatorSet();
            // The start offset is applied at once, so the card does not show at rest during the
            // 220 ms delay.
            this.historyCard.setSlideOffset(this.historyFadeInTranX);
            ValueAnimator historySlide = ValueAnimator.ofFloat(new float[]{this.historyFadeInTranX, 0.0f});
            historySlide.addUpdateListener(new SlideProgressListener(this));
            historySlide.setInterpolator(new FastOutSlowInInterpolator());
            historySlide.setStartDelay(enterDelay);
            historySlide.setDuration(470);
            // Kept in enterAnimator so hide can cancel a slide that is still running.
            this.enterAnimator.playTogether(historySlide);
            this.enterAnimator.start();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean keyHandled = true;
        // Back is consumed on both down and up but handed to the presenter only on up, so one
        // press acts once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.presenter.onBackPressed();
            }
        } else {
            // Other keys take the normal dispatch path.
            keyHandled = super.dispatchKeyEvent(event);
        }
        return keyHandled;
    }

    @Override
    public final void attachHeaderView(View view) {
        this.headerView = view;
        // The top is read before the view is moved. A view that already has another parent is not
        // added, and measure and layout then skip it.
        this.headerTop = this.headerView.getTop();
        if (this.headerView.getParent() == null) {
            addView(this.headerView);
        }
    }

    @Override
    public final View detachHeaderView() {
        View header = this.headerView;
        // The field is cleared before removal, and the view is returned so the caller can put it
        // back.
        this.headerView = null;
        removeView(header);
        return header;
    }

    @Override
    public final void show() {
        this.shown = true;
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        // The header starts displaced to its old top and rises to rest, e.g. headerTop 200 and a
        // margin of 40 give a start offset of 160.
        float offsetTop = this.headerTop - this.editorMarginTop;
        ObjectAnimator headerAni = ObjectAnimator.ofFloat(this.headerView, "translationY", new float[]{offsetTop, 0.0f});
        headerAni.setInterpolator(new FastOutSlowInInterpolator());
        headerAni.setDuration(300);
        headerAni.start();
        headerAni.addListener(new ShowAnimationEndListener(this));
        ValueAnimator bgAni = ValueAnimator.ofInt(new int[]{0, 255});
        bgAni.setDuration(300);
        bgAni.addUpdateListener(new BackgroundFadeInListener(this));
        bgAni.start();
        // Resets the stack's scroll and card positions, and undoes alpha and scale left by earlier
        // runs.
        cardContainer.scrollOffset = 0;
        cardContainer.initCardPositions();
        int i = 0;
        int count = cardContainer.getChildCount();
        while (i < count) {
            View view = cardContainer.getChildAt(i);
            view.setAlpha(1.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            i++;
        }
        this.pendingEnter = true;
    }

    @Override
    public final boolean isShowing() {
        return this.shown;
    }

    private void slideInEditor() {
        // The stack is pushed down by its own height, off the bottom, before the 100 ms delay, so
        // it never shows at rest first.
        float offset = this.cardContainer.getHeight();
        this.cardContainer.setTranslationY(offset);
        ObjectAnimator cardAni = ObjectAnimator.ofFloat(this.cardContainer, "translationY", new float[]{offset, 0.0f});
        cardAni.setStartDelay(100);
        cardAni.setDuration(300);
        cardAni.start();
    }

    private void slideOutEditor() {
        // Same distance as slideInEditor, but with no delay and no preset translation.
        float offset = this.cardContainer.getHeight();
        ObjectAnimator cardAni = ObjectAnimator.ofFloat(this.cardContainer, "translationY", new float[]{0.0f, offset});
        cardAni.setDuration(300);
        cardAni.start();
    }

    @Override
    public final void hide() {
        // Header and background wait 100 ms while the card stack slides out at once.
        this.hiding = true;
        float offsetTop = this.headerTop - this.editorMarginTop;
        ObjectAnimator headerAni = ObjectAnimator.ofFloat(this.headerView, "translationY", new float[]{0.0f, offsetTop});
        headerAni.setInterpolator(new FastOutSlowInInterpolator());
        headerAni.setDuration(300);
        headerAni.setStartDelay(100);
        headerAni.start();
        headerAni.addListener(new HideAnimationEndListener(this));
        ValueAnimator bgAni = ValueAnimator.ofInt(new int[]{255, 0});
        bgAni.setDuration(300);
        bgAni.setStartDelay(exitDelay);
        bgAni.addUpdateListener(new BackgroundFadeOutListener(this));
        bgAni.start();
        slideOutEditor();
        // Stops a history slide still in progress, so it does not keep offsetting the card.
        if (this.enterAnimator != null && this.enterAnimator.isRunning()) {
            this.enterAnimator.cancel();
        }
    }

    @Override
    public final boolean isHiding() {
        return this.hiding;
    }

    @Override
    public final void startEdit(WidgetInfo item) {
        this.editing = true;
        // The cards slide away to make room for the editor.
        slideOutEditor();
        // The editor bar is built and added only on the first edit and reused afterwards.
        if (this.editorBar == null) {
            this.editorBar = new ItemEditorView(getContext());
            this.editorBar.editListener = this.editListener;
            addView(this.editorBar);
        }
        this.editorBar.setVisibility(View.VISIBLE);
        this.editorBar.item = item;
        // A null item clears both fields.
        if (this.editorBar.item != null) {
            this.editorBar.titleInput.setInputText(this.editorBar.item.title);
            this.editorBar.urlInput.setInputText(this.editorBar.item.url);
        } else {
            this.editorBar.titleInput.setInputText("");
            this.editorBar.urlInput.setInputText("");
        }
        this.editorBar.titleInput.requestFocus();
        // The cursor goes to the end of the title text, so typing appends.
        if (this.editorBar.titleInput.getInputText() != null) {
            int length = this.editorBar.titleInput.getInputText().length();
            this.editorBar.titleInput.setCursorPosition(length);
        }
        WindowUtils.showSoftInput(this.editorBar.getContext());
        // The editor bar fades in over 300 ms after the keyboard is requested.
        ValueAnimator fadeIn = ObjectAnimator.ofFloat(this.editorBar, "alpha", new float[]{0.0f, 1.0f});
        fadeIn.setDuration(300);
        fadeIn.start();
    }

    @Override
    public final void finishEdit() {
        // The cards slide back in while the editor fades out; the end of the fade-out is handled
        // by EditorFadeOutListener.
        slideInEditor();
        ValueAnimator fadeOut = ObjectAnimator.ofFloat(this.editorBar, "alpha", new float[]{1.0f, 0.0f});
        fadeOut.setDuration(300);
        fadeOut.addListener(new EditorFadeOutListener(this));
        fadeOut.start();
        if (this.editorBar != null) {
            // Dropping focus and hiding the keyboard stops input from going to the fading editor.
            this.editorBar.titleInput.clearFocus();
            WindowUtils.hideSoftInput(this.editorBar.getContext(), this.editorBar);
        }
        this.editing = false;
    }

    @Override
    public final boolean isEditing() {
        return this.editing;
    }

    @Override
    public final void setBookmarkDataSource(CardDataSource dataSource) {
        // Each data source gets a new adapter bound to that card's own action listener.
        this.bookmarkAdapter = new CardListAdapter(getContext(), dataSource, this.bookmarkListener);
        this.bookmarkCard.setAdapter(this.bookmarkAdapter);
    }

    @Override
    public final void setHistoryDataSource(CardDataSource dataSource) {
        this.historyAdapter = new CardListAdapter(getContext(), dataSource, this.historyListener);
        this.historyCard.setAdapter(this.historyAdapter);
    }

    @Override
    public final void refreshCards() {
        this.bookmarkCard.refreshList();
        this.historyCard.refreshList();
    }

    @Override
    public final void enableLists() {
        // Cards without an adapter are skipped. Showing restores opacity and touches, and the
        // notify re-binds the rows.
        if (this.bookmarkAdapter != null) {
            this.bookmarkCard.showList();
            this.bookmarkAdapter.notifyDataSetChanged();
        }
        if (this.historyAdapter != null) {
            this.historyCard.showList();
            this.historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void disableLists() {
        // Dims each card's list and blocks its touches, then re-binds the rows.
        if (this.bookmarkAdapter != null) {
            this.bookmarkCard.hideList();
            this.bookmarkAdapter.notifyDataSetChanged();
        }
        if (this.historyAdapter != null) {
            this.historyCard.hideList();
            this.historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFinish() {
        this.presenter.onFinishClicked();
    }

    @Override
    public final void onFlingRight() {
        // A right fling and a left snap both count as a forward swipe; a left fling and a right
        // snap count as backward.
        NavigationStats.recordForwardSwipe();
    }

    @Override
    public final void onFlingLeft() {
        NavigationStats.recordBackwardSwipe();
    }

    @Override
    public final void onSnapLeft() {
        NavigationStats.recordForwardSwipe();
    }

    @Override
    public final void onSnapRight() {
        NavigationStats.recordBackwardSwipe();
    }
}
