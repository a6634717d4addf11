package com.alrivik.feature.navigation;

import android.view.View;

import com.alrivik.base.mvp.BaseView;
import com.alrivik.feature.navigation.view.CardDataSource;
import com.alrivik.feature.navigation.view.WidgetInfo;

/**
 * The grid's editor page: the grid as its header, the bookmark and history cards and the item
 * editor.
 */
public interface NavigationEditView extends BaseView {
    /**
     * The grid is shown as the page's header while the page is open.
     */
    void attachHeaderView(View view);

    View detachHeaderView();

    void show();

    boolean isShowing();

    void hide();

    /**
     * This is false again by the time the presenter hears onHideAnimationEnd.
     */
    boolean isHiding();

    /** Opens the item editor, filled from the item or empty for null. */
    void startEdit(WidgetInfo item);

    /**
     * Once the editor bar has faded out, it stops taking touches unless editing has started again.
     */
    void finishEdit();

    boolean isEditing();

    void setBookmarkDataSource(CardDataSource dataSource);

    void setHistoryDataSource(CardDataSource dataSource);

    void refreshCards();

    void enableLists();

    void disableLists();
}
