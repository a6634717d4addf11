/*
 * Draws one bookmark or folder row and handles its checkbox, selection state and edit-mode slide.
 * BookmarkListAdapter binds a node and sets mode (0 normal, 1 edit), position, canOpenFolder and
 * rowCallback, then calls updateExpansion and refreshState. Checkbox taps and row clicks are
 * reported back through rowCallback, which writes the selection into the model. In edit mode, a
 * ValueAnimator slides the checkbox, favicon, text and arrow right by expandWidth, and unchecked
 * rows are dimmed. During a drag, draw can hand painting to another row through the draw delegate,
 * so two rows look swapped.
 */
package com.alrivik.feature.bookmark;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.feature.bookmark.model.BookmarkItem;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.auto.theme.ATTextView;
import com.alrivik.ui.widget.dragsort.DelegatedDrawView;
import com.alrivik.util.drawable.ToolbarDrawables;

public final class BookmarkItemView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, DelegatedDrawView {
    /**
     * The bookmark currently shown; it is null until bindNode, and refreshState does nothing while
     * it is null.
     */
    BookmarkItem node;
    ImageView checkBox;
    ImageView favIcon;
    LinearLayout textContainer;
    ImageView arrowView;
    /**
     * The adapter copies this from its showCheckbox flag when it creates the row; a folder shows
     * its arrow only when this is true.
     */
    boolean canOpenFolder = false;
    /**
     * 0 means normal mode and 1 means edit mode, as read by isNormalMode and isEditMode; the
     * adapter writes it on every bind.
     */
    int mode = 0;
    /**
     * Left margin in pixels: it is the whole text margin in normal mode and is added to
     * expandWidth for the text margin in edit mode.
     */
    int leftMargin;
    /**
     * Adapter position of the bound item, passed back in setItemChecked; it stays -1 until the
     * adapter binds the row.
     */
    int position = -1;
    // 打开折叠文件夹的图标
    Drawable openFolderIcon;
    /**
     * How far the row content slides in edit mode: icon size plus left margin, e.g. 24 + 16 = 40
     * px.
     */
    float expandWidth = 0.0f;
    // 缩进
    float expandOffset = 0.0f;
    /**
     * The adapter that receives selection changes and open requests; when it is null, clicks only
     * change this view.
     */
    BookmarkRowCallback rowCallback;
    private Context context;
    private View contentView;
    private int iconSize;
    // 文件夹闭合的图标
    private Drawable folderIcon;
    private Drawable checkedIcon;
    private Drawable uncheckedIcon;
    private ATTextView titleView;
    private ATTextView descView;
    /**
     * The row whose drawSelf paints this row while a drag swap is in effect; null means the row
     * draws itself normally.
     */
    private DelegatedDrawView drawDelegate;
    /**
     * Both animators are kept so cancelAnimations can stop a running slide before another one
     * starts.
     */
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;

    public BookmarkItemView(Context context) {
        super(context);
        this.context = context;
        this.iconSize = (int) ThemeResources.getDimension(R.dimen.common_titlebar_title_icon_size);
        this.leftMargin = (int) ThemeResources.getDimension(R.dimen.common_titlebar_margin_left);
        this.expandWidth = this.iconSize + this.leftMargin;
        // Inflated without a parent, so the layout params of the XML root are dropped; the params
        // below are applied when the view is added.
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.bookmark_list_item, null, false);
        this.checkBox = this.contentView.findViewById(R.id.bm_iv_item_checkbox);
        this.favIcon = this.contentView.findViewById(R.id.bm_iv_item_fav);
        // Works out to iconSize; the favicon is forced into a square of that size with the theme
        // left margin.
        int dimension = Math.round(((int) ThemeResources.getDimension(R.dimen.common_titlebar_title_icon_size)) * 1.0f);
        LinearLayout.LayoutParams imageViewParam = new LinearLayout.LayoutParams(dimension, dimension);
        imageViewParam.leftMargin = (int) ThemeResources.getDimension(R.dimen.common_titlebar_margin_left);
        this.favIcon.setLayoutParams(imageViewParam);
        this.arrowView = this.contentView.findViewById(R.id.bm_iv_item_arrow);
        this.textContainer = this.contentView.findViewById(R.id.bm_ll_tvcontain);
        this.titleView = this.contentView.findViewById(R.id.bm_tv_item_title);
        this.descView = this.contentView.findViewById(R.id.bm_tv_item_desc);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(this.contentView, layoutParams);
        // Tapping the checkbox toggles selection directly, while a tap anywhere else on the row
        // goes through onClick.
        this.checkBox.setOnClickListener(new ItemCheckboxListener(this));
        this.openFolderIcon = ThemeResources.getDrawable("bookmark_open_folder.svg");
        this.folderIcon = ThemeResources.getDrawable("bookmark_folder.svg");
        refreshState();
        this.checkedIcon = ThemeResources.getDrawable("bookmark_checkbox_on.svg");
        this.uncheckedIcon = ThemeResources.getDrawable("bookmark_checkbox_off.svg");
        this.checkBox.setImageDrawable(this.uncheckedIcon);
        if (this.titleView != null) {
            this.titleView.setTextColor(ThemeResources.getColor("bookmark_list_title_textcolor"));
        }
        if (this.descView != null) {
            this.descView.setTextColor(ThemeResources.getColor("bookmark_list_title_textcolor"));
        }
        setOnClickListener(this);
        setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
    }

    /**
     * Consumes every long press without acting on it, so no further long-click handling runs.
     */
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }

    /**
     * In edit mode the tap first toggles the selection; in either mode the row is then reported as
     * opened.
     */
    @Override
    public final void onClick(View view) {
        if (isEditMode()) {
            toggleSelection();
        }
        if (this.rowCallback != null) {
            this.rowCallback.notifyItemOpen(this.node);
        }
    }

    /**
     * Flips the checkbox state, dims or restores the row, swaps the checkbox image, then writes
     * the new state into the model through rowCallback at this row's position.
     */
    final void toggleSelection() {
        boolean selected;
        if (!this.checkBox.isSelected()) {
            selected = true;
        } else {
            selected = false;
        }
        // Passes the new value directly because the checkbox has not been updated yet.
        updateAlpha(selected);
        this.checkBox.setSelected(selected);
        updateCheckBox();
        if (this.rowCallback != null) {
            this.rowCallback.setItemChecked(this.checkBox.isSelected(), this.position);
        }
    }

    public final void setFavIcon(Drawable drawable) {
        applyFavIcon(drawable);
    }

    private void updateCheckBox() {
        if (this.checkBox.isSelected()) {
            this.checkBox.setImageDrawable(this.checkedIcon);
        } else {
            this.checkBox.setImageDrawable(this.uncheckedIcon);
        }
    }

    private void applyFavIcon(Drawable drawable) {
        if (this.favIcon != null) {
            this.favIcon.setImageDrawable(drawable);
        }
    }

    /**
     * Only stores the node and sets the title; refreshState, setFavIcon and setChecked update the
     * icons, arrow and checkbox separately.
     */
    public final void bindNode(BookmarkItem item) {
        this.node = item;
        if (this.node != null) {
            String str = this.node.title;
            if (this.titleView != null) {
                this.titleView.setText(str);
            }
        }
    }

    /**
     * Rebuilds alpha, icon and arrow from the node and the mode, so it must run after mode and
     * canOpenFolder are set. Folders (folder == 1) always end up with the closed-folder icon.
     * Bookmarks keep the favicon the adapter set and never show the arrow.
     */
    final void refreshState() {
        if (this.node != null) {
            updateAlpha(this.checkBox.isSelected());
            if (this.node.folder == 1) { //文件夹
                if (this.node.property == 3) {
                    applyFavIcon(this.folderIcon);
                } else if (this.node.property == 2) {
                    applyFavIcon(this.folderIcon);
                }
                applyFavIcon(this.folderIcon);
                // Example: a folder with canOpenFolder true gets the open-folder arrow in normal
                // mode, but setArrowDrawable hides that arrow in edit mode.
                if (isFolderOpenable()) {
                    setArrowDrawable(this.openFolderIcon);
                } else {
                    hideArrow();
                }
            } else {
                hideArrow();
            }
        }
    }

    final boolean isFolderOpenable() {
        return this.node.folder == 1 && this.canOpenFolder;
    }

    final void hideArrow() {
        // Only a visible arrow is hidden; an INVISIBLE arrow is left as it is.
        if (this.arrowView != null && this.arrowView.getVisibility() == View.VISIBLE) {
            this.arrowView.setVisibility(View.GONE);
        }
    }

    private void setArrowDrawable(Drawable drawable) {
        if (isEditMode()) {
            this.arrowView.setVisibility(View.GONE);
        } else {
            this.arrowView.setImageDrawable(drawable);
            this.arrowView.setVisibility(View.VISIBLE);
        }
    }

    public final void setChecked(boolean checked) {
        if (this.checkBox != null) {
            this.checkBox.setSelected(checked);
            updateAlpha(checked);
            updateCheckBox();
        }
    }

    /**
     * Normal mode is always fully opaque; in edit mode an unchecked row drops to half opacity, so
     * mode 1 with checked false gives 0.5.
     */
    private void updateAlpha(boolean checked) {
        if (!isEditMode() || checked) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.5f);
        }
    }

    final boolean isEditMode() {
        return this.mode == 1;
    }

    final void showCheckBox() {
        this.checkBox.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a slide only when the row is missing it. Edit mode with expand true and offset 0 runs
     * expand, and normal mode with expand false and a non-zero offset runs collapse. Any other mix
     * does nothing, for example edit mode with the row already at offset 40, so rebinding the same
     * row does not restart the animation.
     */
    public final void updateExpansion(boolean expand) {
        if (!isEditMode() || !expand || this.expandOffset != 0.0f) {
            if (isNormalMode() && !expand && this.expandOffset != 0.0f) {
                collapse();
            }
        } else {
            expand();
        }
    }

    /**
     * The cast requires the text container's parent to be a LinearLayout.
     */
    final void setTextMargin(int rightMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.textContainer.getLayoutParams();
        layoutParams.rightMargin = rightMargin;
        this.textContainer.setLayoutParams(layoutParams);
    }

    /**
     * The checkbox is shown before animating because setTranslationXIfVisible skips views that are
     * not VISIBLE. The listener then moves the content from 0 to expandWidth over 300 ms.
     */
    public final void expand() {
        cancelAnimations();
        showCheckBox();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300);
        animator.addUpdateListener(new ItemExpandListener(this));
        this.expandAnimator = animator;
        this.expandAnimator.start();
    }

    /**
     * Cancels whichever slide is running, so expand and collapse never write the translation at
     * the same time.
     */
    private void cancelAnimations() {
        if (this.expandAnimator != null && this.expandAnimator.isRunning()) {
            this.expandAnimator.cancel();
        }
        if (this.collapseAnimator != null && this.collapseAnimator.isRunning()) {
            this.collapseAnimator.cancel();
        }
    }

    /**
     * Views that are GONE or INVISIBLE are not moved, so a hidden arrow or checkbox keeps its old
     * translation.
     */
    protected static void setTranslationXIfVisible(View view, float translationX) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setTranslationX(translationX);
        }
    }

    /**
     * Stops any slide in progress, then runs a 300 ms animation from 0 to 1 through
     * ItemCollapseListener and ItemCollapseEndListener. Unlike expand, it does not change the
     * checkbox's visibility itself.
     */
    public final void collapse() {
        cancelAnimations();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300);
        animator.addUpdateListener(new ItemCollapseListener(this));
        animator.addListener(new ItemCollapseEndListener(this));
        this.collapseAnimator = animator;
        this.collapseAnimator.start();
    }

    final boolean isNormalMode() {
        return this.mode == 0;
    }

    /**
     * Invalidates so the row repaints at once, with or without the delegate.
     */
    @Override
    public final void setDrawDelegate(DelegatedDrawView delegate) {
        this.drawDelegate = delegate;
        invalidate();
    }

    @Override
    public final DelegatedDrawView getDrawDelegate() {
        return this.drawDelegate;
    }

    /**
     * Calls the framework draw directly instead of this class's draw, because two swapped rows
     * point at each other. A.draw calls B.drawSelf, and if that went through B.draw it would call
     * A.drawSelf again and loop.
     */
    @Override
    public final void drawSelf(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * With a delegate set, this row paints the other row's content in its own place, which is how
     * a drag swap shows the two rows exchanged.
     */
    @Override
    public final void draw(Canvas canvas) {
        if (this.drawDelegate != null) {
            this.drawDelegate.drawSelf(canvas);
        } else {
            super.draw(canvas);
        }
    }
}
