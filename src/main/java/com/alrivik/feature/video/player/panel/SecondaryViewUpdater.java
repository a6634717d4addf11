/*
 * Applies visibility rules to the secondary panel: each update finds the view with the given id in
 * the panel's container and shows or removes it as the VisibilityItem says.
 */
package com.alrivik.feature.video.player.panel;

import android.view.View;

import com.alrivik.feature.video.player.mapping.ViewUpdater;

final class SecondaryViewUpdater implements ViewUpdater {
    final SecondaryPanel panel;

    SecondaryViewUpdater(SecondaryPanel panel) {
        this.panel = panel;
    }

    @Override public final void onItemUpdated(int viewId, Object param) {
        // Null values and ids with no view in the container are ignored.
        VisibilityItem item = (VisibilityItem) param;
        View v = panel.container.findViewById(viewId);
        if (item != null && v != null) {
            // GONE rather than INVISIBLE, so a hidden view gives up its layout space.
            v.setVisibility(item.visible ? View.VISIBLE : View.GONE);
        }
    }
}
