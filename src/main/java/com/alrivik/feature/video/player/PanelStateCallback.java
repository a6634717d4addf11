/*
 * Applies ControlsPresenter's per-view StateValue entries. It finds the view by id under the
 * presenter's root and shows it or removes it from layout. For id 4 it also hands the screen mode
 * to the control bar.
 */
package com.alrivik.feature.video.player;

import android.view.View;

import com.alrivik.feature.video.player.mapping.ViewUpdater;
import com.alrivik.feature.video.player.widget.ControlBar;

final class PanelStateCallback implements ViewUpdater {
    final ControlsPresenter presenter;

    PanelStateCallback(ControlsPresenter controlsPresenter) {
        this.presenter = controlsPresenter;
    }

    @Override
    public void onItemUpdated(int viewId, Object value) {
        StateValue config = (StateValue) value;
        View view = presenter.root.findViewById(viewId);
        if (view != null && config != null) {
            // GONE rather than INVISIBLE, so hidden panels take no layout space.
            view.setVisibility(config.visible ? View.VISIBLE : View.GONE);

            if (view.getId() == 4) {  //控制条随屏幕模式更新
                ControlBar controlBar = presenter.controlBar;
                controlBar.screenMode = config.screenMode;
                controlBar.updateView();
            }
        }
    }
}
