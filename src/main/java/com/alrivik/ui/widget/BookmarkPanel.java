/*
 * Builds a white panel whose content is a vertical, focusable column topped by a title bar showing
 * a back icon and the bookmark title. The column sits inside a frame that becomes the panel's
 * content view, and contentLayout is public so further views can be appended under the title bar.
 */
package com.alrivik.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.ui.theme.ThemeResources;

public abstract class BookmarkPanel extends BaseLayout implements PageCallback {
  public LinearLayout contentLayout;
  public FrameLayout container;
  public TitleBar titleBar;

  public BookmarkPanel(Context ctx) {
    super(ctx);
    container = new FrameLayout(ctx);
    contentLayout = new LinearLayout(ctx);
    contentLayout.setFocusable(true);
    contentLayout.setFocusableInTouchMode(true);
    contentLayout.setClickable(false);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.requestFocus();
    setBackgroundColor(Color.WHITE);
    titleBar = new TitleBar(ctx);
    titleBar.setLeftIcon(ThemeResources.getDrawable("back.svg"), null);
    titleBar.setTitle(ThemeResources.getString(R.string.bookmark));
    // Registers this panel so title bar events reach onPageEvent, which does nothing here.
    titleBar.pageCallback = this;
    contentLayout.addView(titleBar.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    container.addView(contentLayout);
    setContentView(container);
  }

  @Override
  public void onPageEvent() {

  }

}
