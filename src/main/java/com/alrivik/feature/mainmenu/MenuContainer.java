/*
 * Vertical column of menu item views. items keeps the last list rendered, compared by identity,
 * and clickListener is set by setPresenter.
 */
package com.alrivik.feature.mainmenu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public final class MenuContainer extends LinearLayout {
    View.OnClickListener clickListener;
    List<MenuItem> items;

    public MenuContainer(Context context) {
        super(context);
        items = null;
        clickListener = null;
        setOrientation(VERTICAL);
    }
}
