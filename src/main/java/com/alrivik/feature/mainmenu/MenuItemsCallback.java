/*
 * Receives the loaded item list, rebuilds the item views when the list has changed, and runs the
 * show animation. It is the step that makes the panel visible after MainMenuHandler leaves it
 * GONE.
 */
package com.alrivik.feature.mainmenu;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.util.debug.AssertUtil;

import java.util.ArrayList;

final class MenuItemsCallback implements ValueCallback {
    final MainMenuPanel panel;

    MenuItemsCallback(MainMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onReceiveValue(Object value) {
        ArrayList items = (ArrayList) value;
        MenuContainer menuContainer = this.panel.itemContainer;
        AssertUtil.assertNotNull(items);
        // Compared by identity: the alternate style's cached list is the same object each time, so
        // its views are reused, while a new list from the standard style always rebuilds them.
        if (menuContainer.items != items) {
            menuContainer.items = items;
            menuContainer.removeAllViews();
            for (int i = 0; i < menuContainer.items.size(); i++) {
                MenuItem menuItem = menuContainer.items.get(i);
                MenuItemView menuItemView = new MenuItemView(menuContainer.getContext());
                menuItemView.setEnabled(menuItem.enabled);
                Drawable icon = ThemeResources.getDrawable(menuItem.iconName);
                Drawable background = ThemeResources.getDrawable(menuItem.backgroundName);
                menuItemView.background.setBackgroundDrawable(background);
                menuItemView.background.setImageDrawable(ThemeResources.getDrawable("menu_item_selector.xml"));
                menuItemView.iconView.setImageDrawable(icon);
                String label = ThemeResources.getString(menuItem.labelResId);
                AssertUtil.assertNotEmpty(label);
                menuItemView.labelView.setText(label);
                // The view id carries the MenuItem id that ItemClickListener passes to the
                // presenter.
                menuItemView.setId(menuItem.id);
                menuItemView.setLayoutParams(new LinearLayout.LayoutParams((int) ThemeResources.getDimension(R.dimen.mainmenu_item_width),
                        (int) ThemeResources.getDimension(R.dimen.mainmenu_item_height)));
                // Without a listener the item gets no click handler, so setPresenter has to run
                // before this.
                if (menuContainer.clickListener != null) {
                    menuItemView.setOnClickListener(menuContainer.clickListener);
                }
                menuContainer.addView(menuItemView);
            }
        }
        // Fade the panel in and let the items fly in from the top left, last item first
        this.panel.setVisibility(View.VISIBLE);
        this.panel.setAlpha(0.0f);
        // Clearing the listener drops a pending HideAnimationListener, so a hide still running
        // cannot set the panel GONE after this show; the start delay of 0 replaces the one that
        // hide left on the same animator.
        this.panel.animate().setListener(null).cancel();
        this.panel.animate().alpha(1.0f).setDuration(this.panel.showDuration).setStartDelay(0);
        int childCount = this.panel.itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.panel.itemContainer.getChildAt(i);
            // Cancelling first keeps any running hide animation on the item from overriding the
            // start values set next.
            child.animate().cancel();
            child.setTranslationX(-this.panel.translateDistance);
            child.setTranslationY(-this.panel.translateDistance);
            child.setAlpha(0.0f);
            child.setScaleX(0.95f);
            child.setScaleY(0.95f);
            // With eight items and 30 ms per step, the top item starts at 7 × 30 = 210 ms and
            // settles at 410 ms given a 200 ms duration.
            child.animate().translationX(0.0f).translationY(0.0f).alpha(1.0f).scaleX(1.0f).scaleY(1.0f)
                    .setDuration(this.panel.showDuration).setStartDelay((childCount - i - 1) * this.panel.showItemDelay).start();
        }
    }
}
