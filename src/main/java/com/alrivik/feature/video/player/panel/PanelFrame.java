/*
 * Root frame of a PlayerPanel that starts the 60-second time refresh and network listening when it
 * becomes visible, and stops both when it is hidden.
 */
package com.alrivik.feature.video.player.panel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alrivik.services.networkstate.NetworkStateCenter;
import com.alrivik.services.networkstate.NetworkStateNotifier;

final class PanelFrame extends FrameLayout {
    final PlayerPanel panel;

    PanelFrame(PlayerPanel playerPanel, Context context) {
        super(context);
        panel = playerPanel;
    }

    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Ignores visibility changes that reach this frame through an ancestor.
        if (changedView == panel.root) {
            if (visibility == VISIBLE) {
                // Removing first keeps only one refresh pending.
                panel.hideHandler.removeCallbacks(panel.hideRunnable);
                panel.hideHandler.postDelayed(panel.hideRunnable, 60000);
                panel.topBar.titleView.setText(panel.state.getState().title);
                NetworkStateCenter.instance.addListener(panel);
            } else {
                panel.hideHandler.removeCallbacks(panel.hideRunnable);
                NetworkStateNotifier service = NetworkStateCenter.instance;
                PlayerPanel instance = panel;
                if (instance != null) {
                    // Walks backward so that removing an entry does not skip the next one; every
                    // weak entry pointing at this panel is removed.
                    for (int i = service.listeners.size() - 1; i >= 0; i--) {
                        if (service.listeners.get(i).get() == instance) {
                            service.listeners.remove(i);
                        }
                    }
                }
            }
        }
    }
}
