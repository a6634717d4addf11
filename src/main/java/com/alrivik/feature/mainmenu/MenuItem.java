/*
 * Data for one menu entry: view id, icon and background drawable names, label string resource and
 * an enabled flag that starts true. The public constructor forwards to a private one that asserts
 * both names are non-empty.
 */
package com.alrivik.feature.mainmenu;

import com.alrivik.util.debug.AssertUtil;

public final class MenuItem {
    int id;
    String iconName;
    int labelResId;
    boolean enabled;
    String backgroundName;

    public MenuItem(int id, String iconName, String backgroundName, int labelResId) {
        this(id, iconName, backgroundName, labelResId, (byte) 0);
    }

    private MenuItem(int id, String iconName, String backgroundName, int labelResId, byte unused) {
        AssertUtil.assertNotEmpty(iconName);
        AssertUtil.assertNotEmpty(backgroundName);
        this.id = id;
        this.iconName = iconName;
        this.backgroundName = backgroundName;
        this.labelResId = labelResId;
        this.enabled = true;
    }
}
