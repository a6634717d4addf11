package com.alrivik.feature.mainmenu;

import android.webkit.ValueCallback;

import com.alrivik.base.mvp.MvpPresenter;

import java.util.ArrayList;

public interface MainMenuPresenter extends MvpPresenter {

    void reset();

    void onItemClick(int id);

    void onHide(String from);

    /**
     * The list arrives asynchronously through callback. useAltStyle selects the shorter list.
     */
    void loadItems(boolean useAltStyle, ValueCallback<ArrayList<MenuItem>> callback);
}
