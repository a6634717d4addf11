package com.alrivik.base.mvp;

/**
 * The presenter of a card view, under the name the card side uses for it.
 */
public interface BaseController extends BasePresenter {
}
