package com.alrivik.feature.suggest.webview;

import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.feature.suggest.ItemData;
import com.alrivik.feature.suggest.WebController;
import com.alrivik.feature.suggest.WebWindow;

/**
 * The search bar's input: on "go" an address is opened, any other text is searched, and the input
 * panel, if open, closes. A tap on the bar opens the input panel.
 */
public final class TitleListener implements TextView.OnEditorActionListener, View.OnClickListener {
    final WebController controller;
    final WebWindow window;

    public TitleListener(WebController controller, WebWindow window) {
        this.controller = controller;
        this.window = window;
        // Building the listener is enough to hook it up: it registers itself on the bar's input.
        window.getSearchBar().inputView.setOnEditorActionListener(this);
        window.getSearchBar().inputView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        MessageDispatcher.getInstance().sendMessage(MessageDef.INPUT_SHOW, window);
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware enter key reports both its down and up; only the up opens the input.
        if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
            // Returning true consumes the down event, so a hardware enter opens nothing until its
            // up.
            return true;
        }
        String text = v.getText().toString().trim();
        if (text.length() == 0) {
            // Blank or whitespace-only text sends nothing and returns false, leaving the action to
            // the default handling.
            return false;
        }
        ItemData item = new ItemData();
        // "Search" (paste and search) always searches.
        if (actionId != EditorInfo.IME_ACTION_SEARCH
                && (text.contains("://") || Patterns.WEB_URL.matcher(text).matches())) {
            // Text containing "://" counts as an address even when Patterns.WEB_URL does not match
            // it.
            item.url = text;
        } else {
            // 3: a search query
            item.type = 3;
            item.query = text;
        }
        // The open request goes out before the panel is hidden.
        MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_OPEN_URL_REQUEST, item);
        MessageDispatcher.getInstance().sendMessage(MessageDef.INPUT_HIDE);
        return true;
    }
}
