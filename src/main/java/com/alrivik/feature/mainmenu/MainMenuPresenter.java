/*
 * Presenter contract for the main menu: load the item list for a style, react to item clicks and
 * hides, and reset per-showing state.
 */
package com.alrivik.feature.mainmenu;

import android.webkit.ValueCallback;

import com.alrivik.base.mvp.BasePresenter;

import java.util.ArrayList;

public interface MainMenuPresenter extends BasePresenter {

    void reset();

    void onItemClick(int id);

    void onHide(String from);

    void loadItems(boolean useAltStyle, ValueCallback<ArrayList<MenuItem>> callback);
}
