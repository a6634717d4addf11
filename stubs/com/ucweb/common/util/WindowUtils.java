/* Stand-in for the maker's window helper: window set-up, soft keyboard, dialog window params and date formats. */
package com.ucweb.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Window-level helpers.
 */
public final class WindowUtils {

    /**
     * Prepares the activity's window before its content is set: no title bar.
     */
    public static void setup(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Shows the keyboard for the activity's focused view; asking again keeps it shown.
     */
    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (imm != null && focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static DateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    /**
     * A dialog window follows the full-screen state of the activity that opened it.
     */
    public static void adjustAttributes(Context context, WindowManager.LayoutParams lp) {
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            int flags = ((Activity) context).getWindow().getAttributes().flags;
            if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
        }
    }

    /** Hook after a page left the window stack; nothing listens to it. */
    public static void notifyPageRemoved() {
    }

    /** Hook after pending page transitions were finished at once; nothing listens to it. */
    public static void notifyTransitionFlushed() {
    }
}
