/*
 * Forwards the item editor's confirmed title and url to the page's controller, with the edited
 * item, or null for a new site.
 */
package com.alrivik.feature.navigation.view;

final class ItemEditRelay implements ItemEditListener {
    final NavigationPageView owner;

    ItemEditRelay(NavigationPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onEditDone(WidgetInfo item, String title, String url) {
        owner.presenter.onItemEdited(item, title, url);
    }
}
