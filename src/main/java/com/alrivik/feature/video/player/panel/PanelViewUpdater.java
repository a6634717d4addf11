/*
 * Applies a StatusItem to the matching view under the panel root: its visibility always, and a
 * themed background for the lock button.
 */
package com.alrivik.feature.video.player.panel;

import android.text.TextUtils;
import android.view.View;

import com.alrivik.feature.video.player.mapping.ViewUpdater;
import com.alrivik.ui.theme.ThemeResources;

final class PanelViewUpdater implements ViewUpdater {
    final PlayerPanel panel;

    PanelViewUpdater(PlayerPanel panel) {
        this.panel = panel;
    }

    @Override public final void onItemUpdated(int viewId, Object param) {
        StatusItem items = (StatusItem) param;
        // A null item, or an id with no view under root, is ignored.
        if (items != null) {
            View v = this.panel.root.findViewById(viewId);
            if (v != null) {
                v.setVisibility(items.visible ? View.VISIBLE : View.GONE);
                // Example: id 24 with (true, "player_locked.svg") becomes visible with that
                // drawable, while (false, …) only hides it.
                if (viewId == 24 && items.visible && !TextUtils.isEmpty(items.text)) {
                    v.setBackgroundDrawable(ThemeResources.getDrawable(items.text));
                }
            }
        }
    }
}
