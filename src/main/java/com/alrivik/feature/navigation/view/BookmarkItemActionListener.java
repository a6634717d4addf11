package com.alrivik.feature.navigation.view;

/**
 * The bookmark card's rows (and the history card's, through its subclass) ask the editor's
 * controller whether their site is in the grid, and toggle it.
 */
class BookmarkItemActionListener implements CardActionListener {
    final NavigationPageView owner;

    BookmarkItemActionListener(NavigationPageView owner) {
        this.owner = owner;
    }

    @Override
    public boolean isCardAdded(String url) {
        // The presenter must be set before any row binds.
        return owner.presenter.isUrlAdded(url);
    }

    @Override
    public void onCardToggled(String title, String url, boolean add) {
        // add is true to put the site in the grid and false to take it out.
        owner.presenter.onCardToggled(title, url, add);
    }
}
