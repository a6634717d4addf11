/*
 * Abstract base for the app's dialogs that builds a vertical content layout, shared layout params
 * and dimensions, and a dimmed window. Showing and dismissing go through the DialogManager
 * singleton. show either shows the dialog at once or appends it to the manager's pending queue.
 * onStart registers the dialog in the manager's dialogs list and applies backgrounds and
 * highlighting; onStop unregisters it and asks the manager's handler to show the next queued
 * dialog. Subclasses supply padding, background and buttons, and button clicks dismiss unless a
 * DialogClickInterceptor claims them.
 */
package com.alrivik.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.browser.pro.R;
import com.alrivik.base.env.AppEnvironment;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.dialog.DialogButton;
import com.alrivik.ui.widget.dialog.TextButton;
import com.alrivik.ui.widget.dialog.VerticalButton;
import com.alrivik.ui.widget.dialog.VerticalTipsButton;
import com.ucweb.common.util.AppContext;
import com.uc.woodpecker.thread.NamedHandler;
import com.ucweb.common.util.view.IdGenerator;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseDialog extends ContextDialog implements
		View.OnClickListener, View.OnTouchListener,
		android.widget.TextView.OnEditorActionListener, DialogLifecycle {

    /**
     * These dimensions and strings are static, but every constructor call reloads them from the
     * passed context's resources, so all instances share the most recently loaded values.
     */
    private static int titleHeight;
    private static int buttonTextSize;
    private static int radioImageSize;
    private static int radioLeftPadding;
    private static int radioTopPadding;
    protected static int contentLeftPadding;
    protected static int contentRightPadding;
    protected static int dialogMargin;
    protected static int threeButtonMargin;
    protected static int threeButtonTextSize;
    protected static int itemTextSize;
    protected static int editTopMargin;
    protected static int editHeight;
    protected static int editXPadding;
    protected static int editXPaddingRight;
    public static int buttonHeight;
    protected static int buttonTopMargin;
    public static String yesText;
    public static String noText;
    protected static int imageEditTopPadding;
    protected static int imageEditBottomPadding;
    /**
     * The ids and pixel sizes below are assigned once in the static block when the class loads.
     */
    public static final int positiveButtonId;
    public static final int negativeButtonId;
    public static final int neutralButtonId;
    public static final int titleViewId;
    public static final int contentViewId;
    public static final int editViewId;
    public static final int checkBoxId;
    public static final int closeButtonId;
    public static final int radioButtonId;
    public static final int titleBottomMargin;
    public static final int contentLeftPaddingPx;
    public static final int contentRightPaddingPx;
    public static final int buttonRowLeftMargin;
    public static final int buttonRowRightMargin;
    public static final int blockButtonRowLeftMargin;
    public static final int blockButtonRowRightMargin;
    public static final int buttonRowTopMargin;
    public static final int buttonBottomMargin;
    public static final int buttonLeftMargin;
    public static final int buttonRightMargin;
    public static final int bottomTipVerticalPadding;
    private DialogTouchListener touchListener;
    private DialogEditorActionListener editorActionListener;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow.
     */
    private boolean attachedToWindow;
    /**
     * When set, its interceptButtonClick can return true to keep the dialog open after a button
     * click; see onClick.
     */
    public DialogClickInterceptor clickInterceptor;
    /**
     * Views whose backgrounds are reapplied on each onStart; the constructor adds the content
     * layout, so it is the first entry.
     */
    protected ArrayList<DialogThemeable> themeables = new ArrayList<DialogThemeable>();
    /**
     * Set on a Back key down and cleared on the matching up in dispatchKeyEvent.
     */
    private boolean backKeyDown;
    private boolean cancelOnTouchOutside;
    /**
     * Id of the view to restyle as highlighted during onStart; -1 means none.
     */
    public int highlightedViewId;
    /**
     * The LayoutParams below are built in the constructor for subclasses to use when adding the
     * title, content, button rows and buttons.
     */
    public LayoutParams titleLayoutParams;
    public LayoutParams contentLayoutParams;
    public LayoutParams buttonRowLayoutParams;
    public LayoutParams blockButtonRowLayoutParams;
    public LayoutParams buttonLayoutParams;
    private Runnable hideKeyboardTask;
    protected final Context context;
    private Handler handler;
    protected DialogContentLayout contentLayout;

    static {
        positiveButtonId = IdGenerator.generateId();
        negativeButtonId = IdGenerator.generateId();
        neutralButtonId = IdGenerator.generateId();
        titleViewId = IdGenerator.generateId();
        contentViewId = IdGenerator.generateId();
        editViewId = IdGenerator.generateId();
        checkBoxId = IdGenerator.generateId();
        closeButtonId = IdGenerator.generateId();
        radioButtonId = IdGenerator.generateId();
        titleBottomMargin = (int)AppContext.getResources().getDimension(R.dimen.dialog_title_row_margin_bottom);
        contentLeftPaddingPx = (int)AppContext.getResources().getDimension(R.dimen.dialog_content_left_padding);
        contentRightPaddingPx = (int)AppContext.getResources().getDimension(R.dimen.dialog_content_right_padding);
        buttonRowLeftMargin = (int)AppContext.getResources().getDimension(R.dimen.dialog_button_row_left_margin);
        buttonRowRightMargin = (int)AppContext.getResources().getDimension(R.dimen.dialog_button_row_right_margin);
        blockButtonRowLeftMargin = (int)AppContext.getResources().getDimension(R.dimen.dialog_block_button_row_left_margin);
        blockButtonRowRightMargin = (int)AppContext.getResources().getDimension(R.dimen.dialog_block_button_row_right_margin);
        buttonRowTopMargin = (int)AppContext.getResources().getDimension(R.dimen.dialog_button_top_margin);
        buttonBottomMargin = (int)AppContext.getResources().getDimension(R.dimen.dialog_button_bottom_margin);
        buttonLeftMargin = (int)AppContext.getResources().getDimension(R.dimen.dialog_button_left_margin);
        buttonRightMargin = (int)AppContext.getResources().getDimension(R.dimen.dialog_button_right_margin);
        bottomTipVerticalPadding = (int)AppContext.getResources().getDimension(R.dimen.dialog_bottom_tip_vertical_padding);
    }

    protected BaseDialog(Context context) {
        super(context, R.style.dialog_theme);
        backKeyDown = false;
        cancelOnTouchOutside = true;
        highlightedViewId = -1;
        titleLayoutParams = null;
        contentLayoutParams = null;
        buttonRowLayoutParams = null;
        blockButtonRowLayoutParams = null;
        buttonLayoutParams = null;
        hideKeyboardTask = new HideKeyboardTask(this);
        // Instance setup reads from the constructor's context, while the static block reads from
        // AppContext.
        Resources resources = context.getResources();
        titleHeight = (int)resources.getDimension(R.dimen.dialog_title_height);
        contentLeftPadding = (int)resources.getDimension(R.dimen.dialog_content_left_padding);
        contentRightPadding = (int)resources.getDimension(R.dimen.dialog_content_right_padding);
        buttonTextSize = (int)resources.getDimension(R.dimen.dialog_button_text_size);
        threeButtonTextSize = (int)resources.getDimension(R.dimen.dialog_three_button_text_size);
        itemTextSize = (int)resources.getDimension(R.dimen.dialog_item_text_size);
        editHeight = (int)resources.getDimension(R.dimen.dialog_edittext_height);
        editXPadding = (int)resources.getDimension(R.dimen.dialog_edittext_xpadding);
        editXPaddingRight = (int)resources.getDimension(R.dimen.dialog_edittext_xpadding_right);
        editTopMargin = (int)resources.getDimension(R.dimen.dialog_edittext_top_margin);
        buttonHeight = (int)resources.getDimension(R.dimen.dialog_button_height);
        buttonTopMargin = (int)resources.getDimension(R.dimen.dialog_button_top_margin);
        dialogMargin = (int)resources.getDimension(R.dimen.dialog_margin);
        threeButtonMargin = (int)resources.getDimension(R.dimen.dialog_three_button_margin);
        yesText = resources.getString(R.string.dialog_yes_text);
        noText = resources.getString(R.string.dialog_no_text);
        radioImageSize = (int)resources.getDimension(R.dimen.dialog_radio_btn_img_size);
        radioLeftPadding = (int)resources.getDimension(R.dimen.dialog_radio_btn_left_padding);
        radioTopPadding = (int)resources.getDimension(R.dimen.dialog_radio_btn_top_padding);
        imageEditTopPadding = (int)resources.getDimension(R.dimen.dialog_image_edit_top_padding);
        imageEditBottomPadding = (int)resources.getDimension(R.dimen.dialog_image_edit_bottom_padding);
        titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
        titleLayoutParams.setMargins(0, 0, 0, titleBottomMargin);
        // Width 0 with weight 1 splits a button row evenly, so two buttons in one row each get
        // half of the free width.
        buttonLayoutParams = new LayoutParams(0, buttonHeight);
        buttonLayoutParams.weight = 1.0F;
        buttonLayoutParams.setMargins(buttonLeftMargin, buttonRowTopMargin,
                buttonRightMargin, buttonBottomMargin);
        contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.setMargins(contentLeftPaddingPx, 0,
                contentRightPaddingPx, 0);
        buttonRowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonRowLayoutParams.setMargins(buttonRowLeftMargin, 0,
                buttonRowRightMargin, 0);
        blockButtonRowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        blockButtonRowLayoutParams.setMargins(blockButtonRowLeftMargin, 0,
                blockButtonRowRightMargin, 0);
        this.context = context;
        contentLayout = new DialogContentLayout(this, context);
        themeables.add(contentLayout);
        // Called during construction, before subclass fields are assigned, so implementations must
        // not depend on them; the array is read as left, top, right, bottom.
        int padding[] = getContentPadding();
        contentLayout.setPadding(padding[0], padding[1], padding[2], padding[3]);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setContentView(contentLayout, layoutParams);
        getWindow().setWindowAnimations(R.style.contextmenu_anim);
        android.view.Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // FLAG_DIM_BEHIND makes dimAmount take effect, darkening what is behind the dialog to 30%.
        attributes.dimAmount = 0.3F;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(false);
        // Handler on the main looper, named after the concrete dialog class.
        handler = new NamedHandler((new StringBuilder())
                .append(getClass().getName()).append(255).toString(),
                Looper.getMainLooper());
    }

    /**
     * Returns the content layout's four paddings in left, top, right, bottom order.
     */
    protected abstract int[] getContentPadding();

    /**
     * The content layout calls this each time backgrounds are reapplied, so it may return a
     * drawable that depends on the current theme.
     */
    protected abstract Drawable getContentBackground();

    public abstract BaseDialog addButton(CharSequence text, int id);

    /**
     * Searches only the tree under the content layout, which was set as the dialog's content view.
     */
    public View findViewById(int id) {
        return contentLayout.findViewById(id);
    }

    /**
     * Runs ContextDialog's window adjustment first, then sets full width and wrap-content height
     * on the window attributes.
     */
    public void onStart() {
        super.onStart();
        AppEnvironment.ensureInitialized();
        android.view.WindowManager.LayoutParams layoutParams = getWindow()
                .getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Registering here is what makes later show calls on other dialogs queue instead of
        // showing.
        if (DialogManager.getInstance().dialogs.add(this)) {
            (new StringBuilder("register a Dialog:")).append(this);
        }
        highlightFocusedButton();
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Only tracks the Back key state; the event is always passed on to Dialog.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            backKeyDown = true;
        if (backKeyDown && event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            backKeyDown = false;
        return super.dispatchKeyEvent(event);
    }

    /**
     * Removal comes first, so a show call made after this point no longer counts this dialog as on
     * screen.
     */
    public void onStop() {
        AppEnvironment.ensureInitialized();
        DialogManager.getInstance().dialogs.remove(this);
        DialogManager manager = DialogManager.getInstance();
        // Lets the manager show the next queued dialog shortly after this one closes
        if (manager.enabled)
            manager.handler.sendEmptyMessageDelayed(4096, 100L);
    }

    public void hide() {
        super.hide();
    }

    /**
     * Dismisses only when no interceptor is set or the interceptor returns false, and only for the
     * positive, negative, neutral or close ids; any other id never dismisses here.
     */
    public void onClick(View view) {
        boolean shouldDismiss;
        if (clickInterceptor != null)
            shouldDismiss = !clickInterceptor.interceptButtonClick(this, view
                    .getId());
        else
            shouldDismiss = true;
        if (shouldDismiss)
            if (view.getId() == positiveButtonId
                    || view.getId() == negativeButtonId
                    || view.getId() == neutralButtonId)
                dismiss();
            else if (view.getId() == closeButtonId)
                dismiss();
    }

    /**
     * Always returns false, so the touch is never consumed and normal handling continues.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (touchListener != null)
            view.getId();
        return false;
    }

    /**
     * Always returns false, leaving the editor action to its default handling.
     */
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (editorActionListener != null)
            textView.getId();
        return false;
    }

    /**
     * Makes the window background transparent, reapplies every themeable's background, then
     * restyles the view with highlightedViewId according to its type.
     */
    private void highlightFocusedButton() {
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        DialogThemeable themeable;
        // The update clause calls applyBackground on the entry just fetched in the body, so each
        // themeable is handled once per call.
        for (Iterator<DialogThemeable> iterator = themeables.iterator(); iterator.hasNext(); themeable
                .applyBackground())
            themeable = iterator.next();

        if (highlightedViewId != -1) {
            View view = findViewById(highlightedViewId);
            // The instanceof checks run in order, so a view that matches an earlier type never
            // reaches the later branches.
            if (view != null)
                if (view instanceof DialogButton) {
                    DialogButton button = (DialogButton) view;
                    button
                            .setBackgroundDrawable(ThemeResources
                                    .getDrawable("dialog_highlight_button_bg_selector.xml"));
                    button
                            .setTextColor(ThemeResources
                                    .getColorStateList("highlight_button_text_color_selector.xml"));
                } else if (view instanceof VerticalButton) {
                    VerticalButton verticalButton = (VerticalButton) view;
                    verticalButton.highlighted = true;
                    verticalButton.updateTextColor();
                    if (verticalButton.showTips) {
                        Drawable drawable = VerticalButton
                                .loadThemedDrawable("browser_setting_select.svg");
                        // setCompoundDrawables draws with the drawable's current bounds, so they
                        // are set to its intrinsic size first.
                        drawable.setBounds(0, 0, drawable
                                .getIntrinsicWidth(), drawable
                                .getIntrinsicHeight());
                        ((com.alrivik.ui.widget.TextView) verticalButton
                                .getContentView())
                                .setCompoundDrawablePadding((int) IdGenerator
                                        .dpToPx(verticalButton.getContext(), 15F));
                        ((com.alrivik.ui.widget.TextView) verticalButton
                                .getContentView()).setCompoundDrawables(
                                drawable, null, null, null);
                    }
                } else if (view instanceof VerticalTipsButton) {
                    VerticalTipsButton tipsButton = (VerticalTipsButton) view;
                    tipsButton.highlighted = true;
                    tipsButton.updateTextColors();
                } else if (view instanceof TextButton)
                    ((TextButton) view).getTitleView().setColorKey(
                            "dialog_block_button_highlight_text_color");
        }
    }

    public void onAttachedToWindow() {
        attachedToWindow = true;
        super.onAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        attachedToWindow = false;
        super.onDetachedFromWindow();
    }

    /**
     * A queued dialog is only taken out of the queue, because it has not been shown; the first
     * entry that points to this dialog is removed.
     */
    public void dismiss() {
        DialogManager manager = DialogManager.getInstance();
        if (manager.isPending(this)) {
            // Still queued: just drop it from the queue instead of dismissing
            DialogEntry entry = null;
            for (Iterator<DialogEntry> iterator = manager.pendingEntries.iterator(); iterator
                    .hasNext();) {
                DialogEntry candidate = iterator.next();
                if (candidate.dialog == this) {
                    entry = candidate;
                    break;
                }
            }

            if (entry != null)
                manager.pendingEntries.remove(entry);
        } else {
            dismissDirectly();
        }
    }

    /**
     * Any Throwable from Dialog.dismiss is caught and dropped, so callers never see it.
     */
    public final void dismissDirectly() {
        try {
            super.dismiss();
        } catch (Throwable throwable) {
        }
    }

    /**
     * Shows at once only when the manager is enabled and no dialog is registered. Otherwise the
     * dialog is appended to the pending queue unless it is already in it, so repeated calls queue
     * it once. For example, while one dialog is registered, a second dialog's show adds one entry,
     * which the handler shows after the first one stops.
     */
    public void show() {
        DialogManager manager = DialogManager.getInstance();
        boolean showNow;
        if (manager.enabled)
            if (!manager.dialogs.isEmpty())
                showNow = false;
            else
                showNow = true;
        else
            showNow = false;
        if (showNow)
            showDirectly();
        else if (!manager.isPending(this)) {
            // Another dialog is showing: queue this one
            DialogEntry entry = new DialogEntry((byte) 0);
            entry.dialog = this;
            manager.pendingEntries.add(entry);
        }
    }

    /**
     * Skips the queue check and is what the handler calls; any Throwable from Dialog.show is
     * caught and dropped.
     */
    public final void showDirectly() {
        try {
            super.show();
        } catch (Throwable throwable) {
        }
    }
}
