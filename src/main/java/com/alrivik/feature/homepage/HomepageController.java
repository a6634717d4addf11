package com.alrivik.feature.homepage;

import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.feature.navigation.NavigationCallback;
import com.alrivik.feature.navigation.NavigationStore;
import com.alrivik.feature.navigation.view.NavigationLayout;
import com.alrivik.feature.navigation.view.WidgetInfo;
import com.alrivik.feature.suggest.ItemData;
import com.alrivik.feature.suggest.WebWindow;

/**
 * Handles HOMEPAGE_INIT and HOMEPAGE_SHOW: the home grid of each web window. There is one grid; it
 * moves into the home layer of the window that shows its home. At home a tap on a site opens it in
 * the current window and the plus cell opens the grid's editor.
 */
public class HomepageController extends BaseController implements NavigationCallback {
    private final NavigationStore store = NavigationStore.getInstance();
    private NavigationLayout layout;

    @Override
    public void handleMessage(int id, Message msg) {
        if (id == MessageDef.HOMEPAGE_INIT) {
            // Each INIT builds a new grid from the store's loaded items.
            store.load(activity);
            layout = new NavigationLayout(activity);
            layout.setNavigator(this);
            layout.setItems(store.items);
        } else if (id == MessageDef.HOMEPAGE_SHOW && msg.obj instanceof WebWindow && layout != null
                && !layout.isEditing()) {
            // Reached only after INIT, and not while the grid is in edit mode, when
            // NavigationController has it on its page.
            FrameLayout home = ((WebWindow) msg.obj).homeLayer;
            // A view has one parent, so the grid is taken out of the previous window's home layer
            // before it is added here.
            if (layout.getParent() != home) {
                if (layout.getParent() != null) {
                    ((ViewGroup) layout.getParent()).removeView(layout);
                }
                // The grid spans the width and takes its own height.
                home.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void onItemClick(WidgetInfo item) {
        ItemData data = new ItemData();
        data.url = item.url;
        MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_OPEN_URL_REQUEST, data);
    }

    @Override
    public void onPlusClick() {
        // Passes the grid itself. NavigationController moves it onto its page and returns it on
        // finish.
        MessageDispatcher.getInstance().sendMessage(MessageDef.NAVIGATION_SHOW, layout);
    }

    @Override
    public void onItemDropped(WidgetInfo item, int position) {
        // The grid's list is already in the new order, so saving is all that is left.
        store.save();
    }

    @Override
    public void onItemRemoved(WidgetInfo item) {
        store.remove(item);
        // Called after the removal animation, so the grid is refreshed only then.
        layout.setItems(store.items);
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd() {
    }
}
