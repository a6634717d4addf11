package com.alrivik.feature.navigation;

import com.alrivik.base.mvp.BasePresenter;
import com.alrivik.feature.navigation.view.WidgetInfo;

/**
 * What the editor page reports to its controller.
 */
public interface NavigationEditPresenter extends BasePresenter {
    /**
     * Forwarded from the page when the user presses back.
     */
    void onBackPressed();

    void onFinishClicked();

    /**
     * Called when the page's show animation has ended.
     */
    void onShowAnimationEnd();

    /**
     * Called after the page has cleared its hiding flag, so isHiding already reads false here.
     */
    void onHideAnimationEnd();

    /**
     * Asked by every bookmark and history row to draw its toggle.
     */
    boolean isUrlAdded(String url);

    /** A card row's toggle: add the site to the grid, or remove it. */
    void onCardToggled(String title, String url, boolean add);

    /** The item editor's confirm; item is null for a new site. */
    void onItemEdited(WidgetInfo item, String title, String url);
}
