/*
 * Drives a WindowContext's window stack on a plain Robolectric activity. A root page is appended
 * through the window facade, then a second page carrying a BackListener is pushed, and the main
 * looper is idled past each transition. Page counts its onShow calls, so the test can tell which
 * page was shown after each step. A back key release sent to the current layout reaches the
 * listener, which pops through the navigator; the root then becomes current again and is shown
 * once more.
 */
package com.alrivik.base.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.ui.window.stack.NavigatorBase;
import com.alrivik.ui.window.stack.WindowListener;
import com.ui.edittext.MenuItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A page pushed over a window becomes current; the back key on it reaches its listener, which
 * pops it, and the page below is shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowContextTest {

    /**
     * Counts onShow calls; the test compares counts before and after each transition instead of
     * fixed values.
     */
    static class Page extends BaseLayout {
        int shown;

        Page(Context context) {
            super(context);
        }

        @Override
        public void onShow() {
            shown++;
        }
    }

    /** Pops the page on back release, as the download and setting pages do. */
    static class BackListener implements WindowListener {
        /**
         * Kept because onKey receives only the page, and popping needs the navigator.
         */
        final NavigatorBase navigator;

        BackListener(NavigatorBase navigator) {
            this.navigator = navigator;
        }

        @Override
        public boolean onKey(BaseLayout page, int keyCode, KeyEvent event) {
            // Only the back key's release is handled; the press, and every other key, returns
            // false as unhandled.
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            navigator.popWindow(true);
            return true;
        }

        @Override
        public void onSaveState(byte state) {
        }

        @Override
        public void onLoadingChanged(boolean loading) {
        }

        @Override
        public View onDecorateView(View view) {
            return null;
        }

        @Override
        public void onEditAction(MenuItemData item, Object obj) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    }

    @Test
    public void backKeyOnPushedPagePopsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowContext windowContext = new WindowContext(activity);
        NavigatorBase navigator = windowContext.getWindowManager();
        navigator.attach(activity);
        Page root = new Page(activity);
        windowContext.getWindowFacade().appendPage(root);
        Page page = new Page(activity);
        page.setWindowListener(new BackListener(navigator));

        navigator.pushWindow(page);
        // Idling one second of main-looper time lets the posted push transition run before current
        // layout and show count are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(page, navigator.getCurrentLayout());
        assertEquals(1, page.shown);

        // The root may already have been shown when it was appended, so the later check compares
        // with this count rather than a fixed number.
        int rootShown = root.shown;
        navigator.getCurrentLayout().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertSame(root, navigator.getCurrentLayout());
        // After the pop the page is detached from the view tree, not just hidden.
        assertNull(page.getParent());
        assertEquals(rootShown + 1, root.shown);
    }
}
