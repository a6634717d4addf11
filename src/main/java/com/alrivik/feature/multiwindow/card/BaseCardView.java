/*
 * Abstract base for card views that joins CardItem with the MVP view contract: setPresenter
 * forwards to setController, so the presenter must also be a BaseController or the cast throws.
 */
package com.alrivik.feature.multiwindow.card;

import android.content.Context;

import com.alrivik.base.mvp.BaseController;
import com.alrivik.base.mvp.BasePresenter;
import com.alrivik.base.mvp.BaseView;
import com.alrivik.feature.cardstack.CardItem;

/**
 * 卡片视图的基类
 */
public abstract class BaseCardView extends CardItem implements BaseView {


    public BaseCardView(Context context) {
        super(context, 9999);
    }

    public abstract void setController(BaseController controller);

    @Override
    public void setPresenter(BasePresenter presenter) {
        setController((BaseController) presenter);
    }
}
