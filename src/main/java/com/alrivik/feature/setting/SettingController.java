/*
 * Runs the settings pages on the window stack. SETTING_SHOW pushes the main page, and SETTING_HIDE
 * pops pages while the top one is a settings window. Row events either push the wipe-cache or
 * about page, or carry out a wipe followed by a toast. A wipe clears the caches of open web
 * windows and the app cache folder, all cookies, or history through a HISTORY_CLEAR message.
 */
package com.alrivik.feature.setting;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;

import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.feature.setting.model.SettingEventType;
import com.alrivik.feature.setting.window.AboutSettingWindow;
import com.alrivik.feature.setting.window.BaseSettingWindow;
import com.alrivik.feature.setting.window.MainSettingWindow;
import com.alrivik.feature.setting.window.SettingWindowCallback;
import com.alrivik.feature.setting.window.WipeCacheSettingWindow;
import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.ui.toast.ToastManager;
import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.ui.window.stack.NavigatorBase;
import com.browser.pro.R;
import com.ui.edittext.MenuItemData;

import java.io.File;

/**
 * Handles SETTING_SHOW and SETTING_HIDE: the settings pages. It is the callback of every settings
 * window, so their row clicks and keys come here.
 */
public class SettingController extends BaseController implements SettingWindowCallback {

    @Override
    public void handleMessage(int id, Message msg) {
        if (id == MessageDef.SETTING_SHOW) {
            getWindowManager().pushWindow(new MainSettingWindow(activity, this));
        } else if (id == MessageDef.SETTING_HIDE) {
            // Pops one page at a time until the top is no longer a settings window, so a sub-page
            // and the main page below it both close.
            while (getWindowManager().getCurrentPage() instanceof BaseSettingWindow) {
                getWindowManager().popWindow(false);
            }
        }
    }

    @Override
    public void onEvent(int id, Object value) {
        // A sub-page is pushed on top of the current settings page; ids with no branch are
        // ignored.
        if (id == SettingEventType.OPEN_WIPE_CACHE) {
            getWindowManager().pushWindow(new WipeCacheSettingWindow(activity, this));
        } else if (id == SettingEventType.OPEN_ABOUT) {
            getWindowManager().pushWindow(new AboutSettingWindow(activity, this));
        } else if (id == SettingEventType.WIPE_WEB_CACHE) {
            // Walks every window on the stack by index; clearCache(true) also removes each
            // WebWindow's disk cache files.
            NavigatorBase windows = getWindowManager();
            for (int i = 0; i < windows.getWindowCount(); i++) {
                if (windows.getBaseWindow(i) instanceof WebWindow) {
                    ((WebWindow) windows.getBaseWindow(i)).contentView.webView.clearCache(true);
                }
            }
            // Also empties the app's own cache directory on disk.
            deleteContents(activity.getCacheDir());
            ToastManager.getInstance().showResource(R.string.setting_web_cache_wiped, 0);
        } else if (id == SettingEventType.WIPE_COOKIES) {
            // A null callback means no completion notice; flush then writes the cookie store to
            // persistent storage.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            ToastManager.getInstance().showResource(R.string.setting_cookies_wiped, 0);
        } else if (id == SettingEventType.WIPE_HISTORY) {
            // History is not cleared here; HISTORY_CLEAR asks whichever handler receives it to do
            // so.
            MessageDispatcher.getInstance().sendMessage(MessageDef.HISTORY_CLEAR);
            ToastManager.getInstance().showResource(R.string.setting_history_wiped, 0);
        }
    }

    /** Deletes what the folder holds, keeping the folder. */
    private static void deleteContents(File dir) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion at files.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Emptying a subfolder first lets its delete succeed, since File.delete fails on a
            // non-empty folder; the result is not checked.
            deleteContents(file);
            file.delete();
        }
    }

    /** A back key release on a settings window pops it. */
    @Override
    public boolean onKey(BaseLayout page, int keyCode, KeyEvent event) {
        // Key downs, other keys and pages that are not settings windows return false and leave the
        // event unconsumed.
        if (!(page instanceof BaseSettingWindow) || keyCode != KeyEvent.KEYCODE_BACK
                || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        getWindowManager().popWindow(true);
        return true;
    }

    /**
     * The callbacks below do nothing, and onDecorateView returns null.
     */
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
