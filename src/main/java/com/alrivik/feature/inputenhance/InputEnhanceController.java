package com.alrivik.feature.inputenhance;

import android.os.Message;
import android.view.View;

import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.MessageDef;
import com.alrivik.feature.panelanim.ExpandTransition;
import com.alrivik.feature.panelanim.TransitionCallback;
import com.alrivik.feature.panelanim.TransitionHost;
import com.alrivik.feature.suggest.WebWindow;

/**
 * Handles the INPUT_* messages of the input panel: INPUT_SHOW (obj: the web window whose search
 * bar was tapped) opens the panel over the window, its field confirming as the bar's own input
 * does; INPUT_HIDE closes it.
 */
public class InputEnhanceController extends BaseController implements TransitionCallback {
    private TransitionHost panel;
    private ExpandTransition transition;
    private boolean shown;

    @Override
    public void handleMessage(int id, Message msg) {
        if (id == MessageDef.INPUT_SHOW) {
            // obj must be a WebWindow, or the cast throws.
            show((WebWindow) msg.obj);
        } else if (id == MessageDef.INPUT_HIDE && shown) {
            // Cleared before hide() so the hide's onTransitionEnd makes the panel GONE. A hide
            // while not shown is ignored, so transition is never null here.
            shown = false;
            // Focus taps still queued would take the field back.
            transition.stopped = true;
            transition.hide(this);
        }
    }

    private void show(WebWindow window) {
        // The panel and transition are made on the first show only and stay in the overlay after
        // that.
        if (panel == null) {
            panel = new TransitionHost(activity);
            transition = new ExpandTransition(panel);
            getWindowManager().addOverlayView(panel);
        }
        shown = true;
        panel.setVisibility(View.VISIBLE);
        panel.titleView.setText(window.getSearchBar().inputView.getText());
        // Each show starts with an empty field; the title shows the bar's current text.
        panel.contentView.inputView.setText(null);
        panel.contentView.inputView.setOnEditorActionListener(window.titleListener);
        // The layout is refreshed before its height is read, so the transition gets the panel's
        // current height.
        panel.refreshLayout();
        transition.layoutForHeight(panel.getHeight());
        transition.prepare();
        transition.show(this);
    }

    /**
     * The panel goes once its hide transition is over. It stays in the overlay layer, out of the
     * layout, because a hide that follows the show at once still moves it after the show's end.
     */
    @Override
    public void onTransitionEnd() {
        // The end of a show leaves the panel visible. Only a hide's end, with shown false, makes
        // it GONE.
        if (!shown) {
            panel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInputFocused() {
    }
}
