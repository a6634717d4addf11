package com.alrivik.feature.mainmenu;

import com.alrivik.base.mvp.MvpView;

public interface MainMenuView extends MvpView {

    /**
     * from names what triggered the hide and is passed to the presenter.
     */
    void hide(String from);
}
