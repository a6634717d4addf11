package com.alrivik.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;

/**
 * A page's title bar: left (back) icon, title and an optional right action icon, in one horizontal
 * {@link #view}. Clicks go to {@link #pageCallback}.
 */
public final class TitleBar implements View.OnClickListener {
  public View view;
  public PageCallback pageCallback;

  private final LinearLayout layout;
  private final ImageView leftIcon;
  private final android.widget.TextView title;
  private final ImageView actionButton;
  private TitleBarListener leftItem;
  private TitleBarAction actionItem;

  public TitleBar(Context ctx) {
    int height = (int) ThemeResources.getDimension(R.dimen.titlebar_height);
    int padding = (int) ThemeResources.getDimension(R.dimen.titlebar_padding);
    layout = new LinearLayout(ctx);
    layout.setOrientation(LinearLayout.HORIZONTAL);
    layout.setGravity(Gravity.CENTER_VERTICAL);
    layout.setMinimumHeight(height);
    layout.setBackgroundColor(ThemeResources.getColor("titlebar_bg_color"));

    leftIcon = new ImageView(ctx);
    leftIcon.setScaleType(ImageView.ScaleType.CENTER);
    leftIcon.setOnClickListener(this);
    layout.addView(leftIcon, new LinearLayout.LayoutParams(height, height));

    title = new TextView(ctx);
    title.setSingleLine();
    title.setGravity(Gravity.CENTER_VERTICAL);
    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeResources.getDimension(R.dimen.titlebar_title_text_size));
    title.setTextColor(ThemeResources.getColor("titlebar_title_text_color"));
    title.setPadding(padding, 0, padding, 0);
    layout.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

    actionButton = new ImageView(ctx);
    actionButton.setScaleType(ImageView.ScaleType.CENTER);
    actionButton.setOnClickListener(this);
    actionButton.setVisibility(View.GONE);
    layout.addView(actionButton, new LinearLayout.LayoutParams(height, height));
    view = layout;
  }

  public void setLeftIcon(Drawable icon, TitleBarListener item) {
    leftIcon.setImageDrawable(icon);
    leftItem = item;
  }

  public void setTitle(String text) {
    title.setText(text);
  }

  /**
   * A null icon hides the action button.
   */
  public void setActionButton(Drawable icon, TitleBarAction item) {
    actionButton.setImageDrawable(icon);
    actionButton.setVisibility(icon != null ? View.VISIBLE : View.GONE);
    actionItem = item;
  }

  @Override
  public void onClick(View v) {
    if (pageCallback == null) {
      return;
    }
    if (v == leftIcon) {
      pageCallback.onClose(leftItem);
    } else if (v == actionButton) {
      pageCallback.onNavigationClick(actionItem);
    }
  }
}
