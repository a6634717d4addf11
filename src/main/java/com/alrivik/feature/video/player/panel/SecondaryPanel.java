/*
 * Presenter that holds a control bar at the bottom of its container and follows only the hover
 * item type. View 10, the control bar root, shows while hover is on, and view 15 shows while it is
 * off. Object events are passed unchanged to the parent handler, and among plain events only type
 * 12 is reported handled, with no action taken.
 */
package com.alrivik.feature.video.player.panel;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrivik.feature.video.player.BasePresenter;
import com.alrivik.feature.video.player.binder.PresenterHost;
import com.alrivik.feature.video.player.mapping.ViewStateMap;
import com.alrivik.feature.video.player.message.Message;
import com.alrivik.feature.video.player.message.ObjectEventHandler;
import com.alrivik.feature.video.player.state.HoverState;
import com.alrivik.feature.video.player.widget.ControlBar;

import java.util.List;

public final class SecondaryPanel extends BasePresenter<VisibilityItem> {
    /**
     * Initialized after the BasePresenter constructor, so it is null during configureItems, but
     * context is already set here.
     */
    public FrameLayout container = new FrameLayout(context);
    private ControlBar controls;

    public SecondaryPanel(Context context, ObjectEventHandler handler, PresenterHost state) {
        super(context, handler, state);

        container.setId(2);
        controls = new ControlBar(context, this, state);
        // Id 10 ties the control bar to the first rule set in configureItems.
        controls.root.setId(10);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.BOTTOM;
        container.addView(controls.root, params);
    }

    @Override
    public final boolean onObjectEvent(int type, Message one, Message two) {
        return handler.onObjectEvent(type, one, two);
    }

    @Override public final boolean onEvent(int type, Message one, Message two) {
        boolean handled = true;
        switch (type) {
        case 12:
            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }

    @Override protected final void collectItemTypes(List<Class<?>> types) {
        types.add(HoverState.class);
    }

    @Override protected final void configureItems(ViewStateMap<VisibilityItem> store) {
        // Example: HoverOn makes view 10 visible and view 15 hidden; HoverOff does the reverse.
        store.forViews(new int[]{10})
            .inState(HoverState.HoverOff.mask).value(new VisibilityItem(false))
            .inState(HoverState.HoverOn.mask).value(new VisibilityItem(true))
            .forViews(new int[]{15})
            .inState(HoverState.HoverOff.mask).value(new VisibilityItem(true))
            .inState(HoverState.HoverOn.mask).value(new VisibilityItem(false));
        store.setUpdater(new SecondaryViewUpdater(this));
    }
}
