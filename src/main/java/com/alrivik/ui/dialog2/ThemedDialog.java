/*
 * Base for dialogs using the dialog_theme style; each start passes the window attributes through
 * WindowUtils.adjustAttributes with the host Context and writes them back.
 */
package com.alrivik.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.browser.pro.R;
import com.ucweb.common.util.WindowUtils;

public class ThemedDialog extends Dialog {

    /**
     * Context given to the constructor, kept for WindowUtils.adjustAttributes in onStart.
     */
    private Context hostContext;

    public ThemedDialog(Context context) {
        super(context, R.style.dialog_theme);
        hostContext = context;
    }

    @Override
    protected void onStart() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            WindowUtils.adjustAttributes(hostContext, lp);
            window.setAttributes(lp);
        }
    }
}
