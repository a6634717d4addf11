package com.alrivik.feature.bookmark;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.auto.theme.ATTextView;
import com.alrivik.util.drawable.ToolbarDrawables;

public final class BookmarkToolbar extends LinearLayout implements View.OnClickListener {


    public ToolbarClickListener clickListener;
    public ValueAnimator hideAnimator;
    public ValueAnimator showAnimator;
    public ATTextView tabOne;
    public ATTextView tabTwo;
    public ATTextView tabThree;
    public ATTextView tabFour;
    public ATTextView tabFive;
    public FrameLayout tabFrame;
    private View shadowView;
    private Context context;
    private View toolbarView;

    /**
     * The shadow strip is added above the inflated tabs. Tabs one to three start disabled, and the
     * toolbar starts hidden until it is shown.
     */
    public BookmarkToolbar(Context context2) {
        super(context2);
        this.context = context2;
        setOrientation(LinearLayout.VERTICAL);
        this.shadowView = new View(this.context);
        this.shadowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ThemeResources.getDimension(R.dimen.bookmark_toolbar_shadow)));
        this.shadowView.setBackgroundDrawable(ThemeResources.getDrawable("bookmark_toolbar_shape.9.png"));
        addView(this.shadowView);
        this.toolbarView = LayoutInflater.from(this.context).inflate(R.layout.bookmark_toolbar, null, false);
        this.tabOne = (ATTextView) this.toolbarView.findViewById(R.id.bm_tv_1);
        this.tabTwo = (ATTextView) this.toolbarView.findViewById(R.id.bm_tv_2);
        this.tabThree = (ATTextView) this.toolbarView.findViewById(R.id.bm_tv_3);
        this.tabFour = (ATTextView) this.toolbarView.findViewById(R.id.bm_tv_4);
        this.tabFrame = (FrameLayout) this.toolbarView.findViewById(R.id.bm_fl);
        // tabFive gets no background and no click listener here, so clicks on it never reach
        // onClick.
        this.tabFive = (ATTextView) this.toolbarView.findViewById(R.id.bm_tv_5);
        this.tabOne.setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
        this.tabTwo.setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
        this.tabThree.setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
        this.tabFour.setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
        this.tabFrame.setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
        addView(this.toolbarView);
        setTabEnabled(ToolbarTabs.TAB_ONE, false);
        setTabEnabled(ToolbarTabs.TAB_TWO, false);
        setTabEnabled(ToolbarTabs.TAB_THREE, false);
        setTabEnabled(ToolbarTabs.TAB_FOUR, true);
        setTabEnabled(ToolbarTabs.TAB_FRAME, true);
        this.tabOne.setOnClickListener(this);
        this.tabTwo.setOnClickListener(this);
        this.tabThree.setOnClickListener(this);
        this.tabFour.setOnClickListener(this);
        this.tabFrame.setOnClickListener(this);
        setVisibility(View.GONE);
    }

    /**
     * A disabled tab is dimmed to 30% opacity and stops taking clicks. Ids that match no tab are
     * ignored.
     */
    public final void setTabEnabled(int i, boolean z) {
        float f;
        if (z) {
            f = 1.0f;
        } else {
            f = 0.3f;
        }
        if (i == ToolbarTabs.TAB_ONE) {
            this.tabOne.setClickable(z);
            this.tabOne.setAlpha(f);
        } else if (i == ToolbarTabs.TAB_TWO) {
            this.tabTwo.setClickable(z);
            this.tabTwo.setAlpha(f);
        } else if (i == ToolbarTabs.TAB_THREE) {
            this.tabThree.setClickable(z);
            this.tabThree.setAlpha(f);
        } else if (i == ToolbarTabs.TAB_FOUR) {
            this.tabFour.setClickable(z);
            this.tabFour.setAlpha(f);
        } else if (i == ToolbarTabs.TAB_FRAME) {
            this.tabFrame.setClickable(z);
            this.tabFrame.setAlpha(f);
        }
    }

    /**
     * A hidden view is left where it is, so an animation tick never moves a view that is gone.
     */
    protected static void setTranslationYIfVisible(View view, float value) {
        if(view!=null && view.getVisibility() == View.VISIBLE) {
            view.setTranslationY(value);
        }
    }

    /**
     * Cancels any running slide so that a new show or hide starts from a clean state.
     */
    public final void cancelAnimations() {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
    }

    @Override
    public final void onClick(View view) {
        if (clickListener != null) {
            // Any view id that is not listed maps to TAB_FRAME.
            int i = ToolbarTabs.TAB_FRAME;
            switch (view.getId()) {
                case R.id.bm_tv_1:
                    i = ToolbarTabs.TAB_ONE;
                    break;
                case R.id.bm_tv_2:
                    i = ToolbarTabs.TAB_TWO;
                    break;
                case R.id.bm_tv_3:
                    i = ToolbarTabs.TAB_THREE;
                    break;
                case R.id.bm_tv_4:
                    i = ToolbarTabs.TAB_FOUR;
                    break;
                case R.id.bm_fl:
                    i = ToolbarTabs.TAB_FRAME;
                    break;
                default:
                    break;
            }
            clickListener.onTabClicked(i);
        }
    }
}
