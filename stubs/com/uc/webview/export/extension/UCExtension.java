/* Stand-in for the web engine's per-view extension: form-field cursor moves over android.webkit. */
package com.uc.webview.export.extension;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.webkit.WebView;

/** The engine extension of one view. */
public class UCExtension {
    private final WebView view;

    public UCExtension(WebView view) {
        this.view = view;
    }

    /** Moves the focus to the next (direction >= 0) or previous form field, as a TAB key does. */
    public void moveCursorToTextInput(int direction) {
        long now = SystemClock.uptimeMillis();
        int meta = direction < 0 ? KeyEvent.META_SHIFT_ON : 0;
        view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB, 0, meta));
        view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_TAB, 0, meta));
    }
}
