package com.alrivik.feature.history.list;

import android.os.Message;

import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.base.window.WindowContext;
import com.alrivik.feature.history.model.HistoryDao;
import com.alrivik.feature.suggest.ItemData;

import java.util.ArrayList;

/**
 * Handles the HISTORY_* messages: records finished page loads (ADD, obj {url, title}), shows and
 * hides the history page, opens a row's url in the current window and clears the store.
 */
public class HistoryController extends BaseController {
    private HistoryDao historyDao;
    private HistoryWindow historyWindow;

    @Override // com.alrivik.base.controller.BaseController
    protected final void onAttach(WindowContext windowContext) {
        super.onAttach(windowContext);
        // The store exists from attach on, so ADD and CLEAR work before any SHOW.
        historyDao = new HistoryDao(activity);
    }

    @Override // com.alrivik.base.controller.BaseController
    public final void handleMessage(int id, Message msg) {
        if (id == MessageDef.HISTORY_ADD) {
            // obj must be a String array holding the url and then the title; any other payload
            // fails the cast.
            String[] record = (String[]) msg.obj;
            historyDao.addHistory(record[0], record[1]);
        } else if (id == MessageDef.HISTORY_SHOW) {
            // A new window and a fresh read each time, so the list holds every add so far.
            historyWindow = new HistoryWindow(activity);
            historyWindow.setItems(historyDao.getAllHistory());
            getWindowManager().pushWindow(historyWindow);
        } else if (id == MessageDef.HISTORY_HIDE) {
            hideWindow();
        } else if (id == MessageDef.HISTORY_OPEN) {
            hideWindow();
            // The url goes to the current web window as an address typed in its search bar would.
            ItemData data = new ItemData();
            data.url = (String) msg.obj;
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_OPEN_URL_REQUEST, data);
        } else if (id == MessageDef.HISTORY_CLEAR) {
            historyDao.clearHistory();
            if (historyWindow != null) {
                // An open page is emptied to match the cleared store; with no page open, only the
                // store changes.
                historyWindow.setItems(new ArrayList<>());
            }
        }
    }

    private void hideWindow() {
        if (historyWindow != null) {
            // Pops only while this controller's window is tracked, so a second HIDE cannot pop
            // some other window.
            getWindowManager().popWindow(true);
            historyWindow = null;
        }
    }
}
