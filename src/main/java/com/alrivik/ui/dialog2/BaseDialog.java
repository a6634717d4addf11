/*
 * Shared base for the dialog2 dialogs: a dimmed window whose content is one vertical
 * DialogButtonBar that subclasses fill. Construction loads texts and sizes from ThemeResources,
 * builds shared layout params and sets the bar as content. Lifecycle and back-key events are
 * reported to the action listener as ACTION_START, ACTION_STOP and ACTION_CANCEL, and clicks are
 * reported to the key listener by view id. Every registered ThemeRefreshable is refreshed before
 * each show and again in onStart.
 */
package com.alrivik.ui.dialog2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.ucweb.common.util.view.IdGenerator;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialog extends ThemedDialog implements View.OnClickListener , DialogBuilder {

    /**
     * Generated once for the process and shared by all dialogs, so findViewById can locate a
     * dialog's positive or negative button by these ids.
     */
    public final static int positiveId = IdGenerator.generateId();
    public final static int negativeId = IdGenerator.generateId();

    protected final Context context;
    protected DialogButtonBar buttonBar;

    protected DialogActionListener actionListener;
    protected DialogKeyListener keyListener;
    protected List<ThemeRefreshable> themeables = new ArrayList<ThemeRefreshable>();
    private boolean keyDown = false;

    /**
     * Static, so every new dialog overwrites them for all instances with freshly loaded values.
     */
    public static String yesText;
    public static String noText;
    protected static int buttonHeight;
    protected static int buttonTextSize;
    protected static int itemTextSize;

    protected LinearLayout.LayoutParams itemParams = null;
    protected LinearLayout.LayoutParams buttonParams = null;
    protected int buttonPaddingLeft = 0;
    protected LinearLayout.LayoutParams weightParams = null;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;

        yesText = ThemeResources.getString(R.string.dialog_yes_text);
        noText = ThemeResources.getString(R.string.dialog_no_text);
        buttonHeight = (int) ThemeResources.getDimension(R.dimen.dialog_button_height);
        buttonPaddingLeft = (int) ThemeResources.getDimension(R.dimen.dialog_button_padding_left);
        buttonTextSize = (int) ThemeResources.getDimension(R.dimen.dialog_button_text_size);
        itemTextSize = (int) ThemeResources.getDimension(R.dimen.dialog_item_text_size);

        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight);
        // Zero size with weight 1: a view with these params takes the leftover space along the
        // row.
        weightParams = new LinearLayout.LayoutParams(0, 0);
        weightParams.weight = 1;

        buttonBar = new DialogButtonBar(this, context);

        buttonBar.setPadding(0, 0, 0, 0);
        buttonBar.setOrientation(LinearLayout.VERTICAL);
        themeables.add(buttonBar);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(buttonBar, contentParams);
        
        Window window = getWindow();
        window.setWindowAnimations(R.style.contextmenu_anim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.5f;
        // Dims what lies behind the dialog to half brightness.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(attributes);
        // Outside touches do not close the base dialog; ActionDialog turns this back on.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (actionListener != null) {
            actionListener.onAction(DialogActionListener.ACTION_START);
        }
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog spans the full width and is as tall as its content.
        attributes.width = WindowManager.LayoutParams.FILL_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        refreshThemes();
    }

    @Override
    public void onStop() {
    	if (actionListener != null) {
    		actionListener.onAction(DialogActionListener.ACTION_STOP);
    	}
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Cancel fires only on an up that follows a
        // down seen by this dialog, so a stray up left over from a previous screen is ignored.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            keyDown = true;
        }
        if (keyDown && (event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            keyDown = false;
            if (actionListener != null) {
                actionListener.onAction(DialogActionListener.ACTION_CANCEL);
            }
        }
        // The key is still passed on, so the dialog's own back handling runs after ACTION_CANCEL
        // is reported.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (keyListener != null) {
            // The listener sees every click first; positive and negative buttons dismiss the
            // dialog whatever onKey returns, and other views leave it open.
            keyListener.onKey(v.getId());
        }
        if ((v.getId() == positiveId) || (v.getId() == negativeId)) {
            dismiss();
        }
    }

    public void refreshThemes() {
        for (ThemeRefreshable refreshable : themeables) {
            refreshable.refreshTheme();
        }
    }

    @Override
    public void show() {
        refreshThemes();
        super.show();
    }

    /**
     * Sets a listener to be invoked when the action has been triggered.
     * 
     * @param listener
     *            The callback that will run
     */
    public final void setActionListener(DialogActionListener listener) {
        actionListener = listener;
    }

    public final void setKeyListener(DialogKeyListener listener) {
        keyListener = listener;
    }

    @Override
	public LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(context);
	}
}
