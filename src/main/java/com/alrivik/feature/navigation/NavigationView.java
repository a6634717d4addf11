package com.alrivik.feature.navigation;

import com.alrivik.base.mvp.Callback;
import com.alrivik.feature.navigation.view.WidgetInfo;

import java.util.ArrayList;

/**
 * The home grid of sites as its controllers see it.
 */
public interface NavigationView {
    /**
     * setItems is given NavigationStore.items, so links are added and removed through the store,
     * which drops the grid's extra cells first.
     */
    boolean isEditing();

    void setEditing(boolean editing);

    void setSelectedCell(WidgetInfo item);

    void setGroupTitle(String title);

    boolean isReordering();

    void setNavigator(Callback callback);

    /** The grid keeps this list and adds the plus cell and the placeholders to it. */
    void setItems(ArrayList<WidgetInfo> items);

    void enterEditMode();

    void exitEditMode();

    boolean onBackPressed();

    void setCurrentItem(WidgetInfo item);

    void refresh();

    void hideBadges();
}
