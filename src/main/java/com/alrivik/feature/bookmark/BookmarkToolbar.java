/*
 * Bottom toolbar for bookmark editing: a shadow strip above an inflated bar with delete, move,
 * edit, new-folder and select-all tabs. Each tab click is mapped from its view id to a ToolbarTabs
 * constant and passed to clickListener. setTabEnabled dims a tab and sets whether it is clickable.
 * ToolbarSlideListener and ToolbarFadeListener move a toolbar through setTranslationYIfVisible,
 * and ToolbarHideListener hides it when an animation ends; cancelAnimations stops whichever of the
 * two animators is running.
 */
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


    /**
     * Receives the tab constant for each tab click; while it is null, clicks are ignored.
     */
    public ToolbarClickListener clickListener;
    /**
     * Neither animator is created in this class; both are only read by cancelAnimations.
     */
    public ValueAnimator hideAnimator;
    public ValueAnimator showAnimator;
    public ATTextView deleteTab;
    public ATTextView moveTab;
    public ATTextView editTab;
    public ATTextView newFolderTab;
    public ATTextView selectAllText;
    public FrameLayout selectAllTab;
    /**
     * Strip above the tabs, with its height taken from the bookmark_toolbar_shadow dimension.
     */
    private View shadowView;
    private Context context;
    private View toolbarView;

    /**
     * The shadow strip is added above the inflated tabs. Delete, move and edit start disabled, and the
     * toolbar starts hidden until it is shown.
     */
    public BookmarkToolbar(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        this.shadowView = new View(this.context);
        this.shadowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ThemeResources.getDimension(R.dimen.bookmark_toolbar_shadow)));
        this.shadowView.setBackgroundDrawable(ThemeResources.getDrawable("bookmark_toolbar_shape.9.png"));
        addView(this.shadowView);
        // Inflated without a parent and added after the shadow, so the shadow sits on top in the
        // vertical layout.
        this.toolbarView = LayoutInflater.from(this.context).inflate(R.layout.bookmark_toolbar, null, false);
        this.deleteTab = this.toolbarView.findViewById(R.id.bm_tv_1);
        this.moveTab = this.toolbarView.findViewById(R.id.bm_tv_2);
        this.editTab = this.toolbarView.findViewById(R.id.bm_tv_3);
        this.newFolderTab = this.toolbarView.findViewById(R.id.bm_tv_4);
        this.selectAllTab = this.toolbarView.findViewById(R.id.bm_fl);
        // selectAllText gets no background and no click listener here, so clicks on it never reach
        // onClick.
        this.selectAllText = this.toolbarView.findViewById(R.id.bm_tv_5);
        this.deleteTab.setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
        this.moveTab.setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
        this.editTab.setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
        this.newFolderTab.setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
        this.selectAllTab.setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
        addView(this.toolbarView);
        setTabEnabled(ToolbarTabs.TAB_DELETE, false);
        setTabEnabled(ToolbarTabs.TAB_MOVE, false);
        setTabEnabled(ToolbarTabs.TAB_EDIT, false);
        setTabEnabled(ToolbarTabs.TAB_NEW_FOLDER, true);
        setTabEnabled(ToolbarTabs.TAB_SELECT_ALL, true);
        this.deleteTab.setOnClickListener(this);
        this.moveTab.setOnClickListener(this);
        this.editTab.setOnClickListener(this);
        this.newFolderTab.setOnClickListener(this);
        this.selectAllTab.setOnClickListener(this);
        setVisibility(View.GONE);
    }

    /**
     * A disabled tab is drawn at 0.3 alpha and stops being clickable, while an enabled tab is
     * fully opaque. Example: setTabEnabled(TAB_MOVE, false) dims only the move tab. A value that
     * matches no tab constant changes nothing.
     */
    public final void setTabEnabled(int tab, boolean enabled) {
        float alpha;
        if (enabled) {
            alpha = 1.0f;
        } else {
            alpha = 0.3f;
        }
        if (tab == ToolbarTabs.TAB_DELETE) {
            this.deleteTab.setClickable(enabled);
            this.deleteTab.setAlpha(alpha);
        } else if (tab == ToolbarTabs.TAB_MOVE) {
            this.moveTab.setClickable(enabled);
            this.moveTab.setAlpha(alpha);
        } else if (tab == ToolbarTabs.TAB_EDIT) {
            this.editTab.setClickable(enabled);
            this.editTab.setAlpha(alpha);
        } else if (tab == ToolbarTabs.TAB_NEW_FOLDER) {
            this.newFolderTab.setClickable(enabled);
            this.newFolderTab.setAlpha(alpha);
        } else if (tab == ToolbarTabs.TAB_SELECT_ALL) {
            this.selectAllTab.setClickable(enabled);
            this.selectAllTab.setAlpha(alpha);
        }
    }

    /**
     * Moves the view only while it is VISIBLE, so a toolbar that is already GONE, for example
     * after ToolbarHideListener, keeps its translation.
     */
    protected static void setTranslationYIfVisible(View view, float value) {
        if(view!=null && view.getVisibility() == View.VISIBLE) {
            view.setTranslationY(value);
        }
    }

    /**
     * Stops whichever of the show and hide animations is running, so the next one starts from a
     * still toolbar; null animators are skipped.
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
            // Any view id that is not listed maps to TAB_SELECT_ALL.
            int tab = ToolbarTabs.TAB_SELECT_ALL;
            switch (view.getId()) {
                case R.id.bm_tv_1:
                    tab = ToolbarTabs.TAB_DELETE;
                    break;
                case R.id.bm_tv_2:
                    tab = ToolbarTabs.TAB_MOVE;
                    break;
                case R.id.bm_tv_3:
                    tab = ToolbarTabs.TAB_EDIT;
                    break;
                case R.id.bm_tv_4:
                    tab = ToolbarTabs.TAB_NEW_FOLDER;
                    break;
                case R.id.bm_fl:
                    tab = ToolbarTabs.TAB_SELECT_ALL;
                    break;
                default:
                    break;
            }
            // The listener gets only the tab constant, never the view, and is called once per
            // click.
            clickListener.onTabClicked(tab);
        }
    }
}
