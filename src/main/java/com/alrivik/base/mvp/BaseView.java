package com.alrivik.base.mvp;

/**
 * A view that is given its presenter.
 */
public interface BaseView {
    /**
     * The parameter type is BasePresenter, so an mvp BaseController is accepted too.
     */
    void setPresenter(BasePresenter presenter);
}
