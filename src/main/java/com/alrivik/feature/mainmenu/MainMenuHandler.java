/*
 * Controller for the main menu. A show message builds the panel and presenter once, adds the panel
 * as an overlay, sets the style's animation timing and starts an item load that reveals the panel.
 * A hide message asks the panel to hide. onAttach must run first, since the panel is built from
 * the activity it stores.
 */
package com.alrivik.feature.mainmenu;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.MessageIds;
import com.alrivik.base.window.WindowContext;
import com.alrivik.util.debug.AssertUtil;

import hugo.weaving.DebugLog;

public class MainMenuHandler extends BaseController {
    private Activity activity;
    private MainMenuPanel menuView;
    private MainMenuPresenterImpl presenter;

    @Override
    @DebugLog
    protected final void onAttach(WindowContext windowContext) {
        super.onAttach(windowContext);
        this.activity = windowContext.getActivity();
    }

    @Override
    public final void handleMessage(int id, Message message) {
        if (id == MessageIds.SHOW_MAIN_MENU) {
            // arg1 of 1 selects the alternate style; any other value gives the standard one.
            boolean useAltStyle = message.arg1 == 1;
            if (this.menuView == null) {
                this.menuView = new MainMenuPanel(this.activity);
                this.presenter = new MainMenuPresenterImpl(this.menuView, getWindowManager());
                this.menuView.setPresenter(this.presenter);
                if (this.menuView != null && this.menuView.getParent() == null) {
                    getWindowManager().addOverlayView(this.menuView);
                }
            }
            this.menuView.useAltStyle = useAltStyle;
            // With the alternate style's five items, the last item to hide starts 4 × 20 = 80 ms
            // in and the panel fade starts at 80 + 150 = 230 ms.
            if (useAltStyle) {
                this.menuView.showDuration = 200;
                this.menuView.showItemDelay = 50;
                this.menuView.hideDuration = 150;
                this.menuView.hideItemDelay = 20;
            } else {
                this.menuView.showDuration = 200;
                this.menuView.showItemDelay = 30;
                this.menuView.hideDuration = 125;
                this.menuView.hideItemDelay = 15;
            }
            // Kept GONE until the loaded items arrive; MenuItemsCallback then makes it visible and
            // runs the show animation.
            this.menuView.setVisibility(View.GONE);
            this.menuView.presenter.loadItems(this.menuView.useAltStyle, new MenuItemsCallback(this.menuView));
            if (this.menuView.presenter != null) {
                // Clearing the clicked flag lets the hides of this showing be reported to stats
                // again.
                this.menuView.presenter.reset();
            }
            this.presenter.useAltStyle = useAltStyle;
            return;
        }
        if (id == MessageIds.HIDE_MAIN_MENU) {
            AssertUtil.assertNotNull(this.menuView);
            if (this.menuView != null) {
                this.menuView.hide("unknow");
            }
        }
    }

    @Override
    public final void handleSystemMessage(int id, Message message) {
    }
}
