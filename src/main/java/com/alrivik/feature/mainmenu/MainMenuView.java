/*
 * View contract for the main menu; hide takes a reason string that MainMenuPanel passes to its
 * presenter.
 */
package com.alrivik.feature.mainmenu;

import com.alrivik.base.mvp.BaseView;

public interface MainMenuView extends BaseView {

    void hide(String from);
}
