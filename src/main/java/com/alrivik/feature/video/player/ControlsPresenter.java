/*
 * Builds the controls overlay: a full-size root FrameLayout holding two full-size panels and a
 * centered control bar, and decides which of them show in each screen mode. Object events and
 * clicks on the root go to the handler passed in. onEvent only acts on id 12, passing it to the
 * secondary panel. configureItems maps view ids to StateValue entries per ScreenMode flag and
 * installs PanelStateCallback to apply them to the views.
 */
package com.alrivik.feature.video.player;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrivik.feature.video.player.binder.PresenterHost;
import com.alrivik.feature.video.player.mapping.ViewStateMap;
import com.alrivik.feature.video.player.message.Message;
import com.alrivik.feature.video.player.message.ObjectEventHandler;
import com.alrivik.feature.video.player.panel.PlayerPanel;
import com.alrivik.feature.video.player.panel.SecondaryPanel;
import com.alrivik.feature.video.player.state.ScreenMode;
import com.alrivik.feature.video.player.widget.ControlBar;

import java.util.List;

/**
 * 类描述：控件表示层, 控制各控件容器的显示及隐藏。
 */

public final class ControlsPresenter extends BasePresenter<StateValue> {
    FrameLayout root;
    private PlayerPanel playerPanel;
    private SecondaryPanel secondaryPanel;
    ControlBar controlBar;

    public ControlsPresenter(Context context, ObjectEventHandler handler, PresenterHost presenterHost) {
        super(context, handler, presenterHost);

        this.root = new FrameLayout(this.context);
        // One params object is shared by both panels. It is replaced before the control bar so
        // that only the bar is wrap-content and centered.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.playerPanel = new PlayerPanel(this.context, this, state);
        root.addView(playerPanel.root, layoutParams);
        this.secondaryPanel = new SecondaryPanel(this.context, this, state);
        root.addView(secondaryPanel.container, layoutParams);
        this.controlBar = new ControlBar(this.context, this, state);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Added last, so the bar is drawn above both panels.
        root.addView(controlBar.root, layoutParams);

        //UI挂钩
        root.setOnClickListener(new RootClickListener(this));

        // Called only after every child view has been added under root.
        this.refresh();
    }

    @Override
    public boolean onObjectEvent(int event, Message params, Message extra) {
        return handler.onObjectEvent(event, params, extra);
    }

    @Override
    public boolean onEvent(int eventId, Message params, Message extra) {
        // Returns true for 12 even when secondaryPanel is null; any other id returns false so the
        // caller can handle it.
        boolean result = true;

        switch (eventId) {
            case 12:
                if (secondaryPanel != null) secondaryPanel.onEvent(eventId, params, extra);
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    @Override
    protected void collectItemTypes(List<Class<?>> dependencies) {
        // Declares ScreenMode as the item type the mapping in configureItems depends on.
        dependencies.add(ScreenMode.class);
    }

    /**
     * Example in FullScreen: view 1 gets StateValue(true), view 2 gets StateValue(false), and view
     * 4 gets StateValue(FullScreen). In MiniScreen, views 1 and 2 swap and view 4 carries
     * MiniScreen.
     */
    @Override
    protected void configureItems(ViewStateMap<StateValue> config) {

        // 按视图 id 配置各屏幕模式下的显示状态
        config.forViews(new int[]{1})
                .inState(ScreenMode.FullScreen.flag).value(new StateValue(true))
                .inState(~ScreenMode.FullScreen.flag).value(new StateValue(false))
                .forViews(new int[]{2})
                .inState(ScreenMode.MiniScreen.flag).value(new StateValue(true))
                .inState(~ScreenMode.MiniScreen.flag).value(new StateValue(false))
                .forViews(new int[]{4})
                .inState(ScreenMode.MiniScreen.flag).value(new StateValue(ScreenMode.MiniScreen))
                .inState(ScreenMode.FullScreen.flag).value(new StateValue(ScreenMode.FullScreen));

        // PanelStateCallback receives each view id with its StateValue and applies it to the
        // matching view under root.
        config.setUpdater(new PanelStateCallback(this));
    }
}
