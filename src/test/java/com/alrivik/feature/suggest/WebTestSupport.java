package com.alrivik.feature.suggest;

import android.app.Dialog;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.ListView;

import com.alrivik.Start;
import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.MessageRouter;
import com.alrivik.ui.window.stack.NavigatorBase;
import com.ui.edittext.MenuItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

/** What the web tests share: the current window, engine requests and errors, the shown menu. */
final class WebTestSupport {
    /** Records the messages it is registered for, as the controller that handles them would get them. */
    public static final class Probe extends BaseController {
        /**
         * Shared by every probe instance; listen clears it each time it is called.
         */
        static final List<Message> seen = new ArrayList<Message>();

        @Override
        public void handleMessage(int id, Message msg) {
            // Message.obtain(msg) keeps a copy, so the list is unaffected if the original is
            // recycled after handling.
            seen.add(Message.obtain(msg));
        }
    }

    /** The messages with these ids that are sent from now on. */
    static List<Message> listen(int... ids) {
        // Drops messages recorded by an earlier call, so the returned list only gets later ones.
        Probe.seen.clear();
        // Registering Probe for these ids makes it a handler of them from now on.
        MessageRouter.getInstance().controllerManager.register(ids, null, Probe.class);
        return Probe.seen;
    }

    static WebWindow current() {
        return (WebWindow) NavigatorBase.current.getCurrentPage();
    }

    /** A request the engine hands to its client. */
    static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** A load error the engine reports. */
    static WebResourceError error(final int code) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return "error " + code; }
        };
    }

    /** The list of the context menu that is showing. */
    static ListView menu() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or the latest one is closed; menuTitles then returns an
        // empty list.
        return dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView()) : null;
    }

    static List<String> menuTitles() {
        List<String> titles = new ArrayList<String>();
        ListView list = menu();
        // A null list gives no titles rather than failing.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            titles.add(((MenuItemData) list.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    /** Taps the menu item with this title. */
    static void tapMenuItem(String title) {
        int position = menuTitles().indexOf(title);
        if (position < 0) {
            // Lists the titles that are there, so a failed tap shows what the menu offered
            // instead.
            throw new AssertionError(title + " not in " + menuTitles());
        }
        // The click is passed no view, and the position also serves as the id.
        menu().performItemClick(null, position, position);
        Start.advance(10);
    }

    /**
     * Searches depth first and returns the first ListView it finds, or null if there is none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
