/*
 * Per-view visibility, plus a theme drawable name that only view 24 uses.
 */
package com.alrivik.feature.video.player.panel;

public final class StatusItem {
    public String text;
    public boolean visible;

    public StatusItem(boolean visible, String text) {
        this.text = text;
        this.visible = visible;
    }
}
