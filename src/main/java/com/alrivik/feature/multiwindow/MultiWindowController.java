package com.alrivik.feature.multiwindow;

import android.os.Message;

import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.AppConfig;
import com.alrivik.base.message.AppEnvironment;
import com.alrivik.base.message.MessageDef;
import com.alrivik.ui.window.stack.BaseLayout;

/**
 * Handles the MULTIWINDOW_* messages: the browser's windows (tabs) and their overview.
 */
public class MultiWindowController extends BaseController {
    @Override
    public void handleMessage(int id, Message msg) {
        if (id == MessageDef.MULTIWINDOW_ADD) {
            // A new window is appended and shown; every window learns the new count.
            BaseLayout window = (BaseLayout) msg.obj;
            windowLayers.getWindowFacade().appendPage(window);
            getWindowManager().notifyWindowAdded(window);
            AppEnvironment.getInstance().sendNotification(AppConfig.WINDOW_CREATED,
                    getWindowManager().getPageCount() - 1, window);
        }
    }
}
