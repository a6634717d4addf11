/*
 * A public wrapper that forwards page-count, index, add, append, remove, root-lookup and select
 * calls to a NavigatorBase, reaching methods DefaultNavigator declares protected through package
 * access.
 */
package com.alrivik.ui.window.stack;

public final class NavigatorFacade {
    public final NavigatorBase navigator;

    public NavigatorFacade(NavigatorBase nav) {
        navigator = nav;
    }

    public final int getPageCount() {
        return navigator.getPageCount();
    }

    public final int getCurrentIndex() {
        return navigator.getCurrentIndex();
    }

    public final boolean pushPage(BaseLayout page) {
        // Calls addPageAt with index -1, which creates a new stack rather than pushing onto the
        // current one; DefaultNavigator ignores that index and appends.
        return navigator.addPageAt(page, -1);
    }

    public final boolean appendPage(BaseLayout page) {
        return navigator.appendPage(page);
    }

    public final boolean removePage(int idx) {
        return navigator.removePage(idx);
    }

    public final BaseLayout getRootPageAt(int idx) {
        return navigator.getRootPageAt(idx);
    }

    public final void selectPage(int idx) {
        navigator.selectPage(idx);
    }
}
