package com.alrivik.ui.widget;

/**
 * Receives the clicks of a page's {@link TitleBar}.
 */
public interface PageCallback {

  void onPageEvent();

  /**
   * The left (back) item was clicked.
   */
  void onClose(TitleBarListener listener);

  /**
   * The right (action) item was clicked.
   */
  void onNavigationClick(TitleBarAction action);
}
