/*
 * Dialog base that, on start, passes its window attributes through WindowUtils.adjustAttributes
 * with the constructor's context and writes them back to the window.
 */
package com.alrivik.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.ucweb.common.util.WindowUtils;

public class ContextDialog extends Dialog {
    private Context context;

    public ContextDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void onStart() {
        Window window = getWindow();
        // If there is no window, nothing is adjusted.
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            WindowUtils.adjustAttributes(context, wlp);
            window.setAttributes(wlp);
        }
    }
}
