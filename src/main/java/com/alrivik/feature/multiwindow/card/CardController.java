/*
 * Controller contract for a card view: it is given a card data source and a bitmap provider, and
 * refresh and showPage fill the view from them.
 */
package com.alrivik.feature.multiwindow.card;

import com.alrivik.base.mvp.BaseController;
import com.alrivik.feature.multiwindow.BitmapProvider;
import com.alrivik.feature.multiwindow.CardDataSource;

public interface CardController extends BaseController {

    void setDataSource(CardDataSource source);

    void setBitmapProvider(BitmapProvider provider);

    void refresh();

    void showPage(int index, boolean transition);
}
