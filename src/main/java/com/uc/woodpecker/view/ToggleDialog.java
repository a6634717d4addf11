/*
 * A small dialog with a text label and a clickable icon side by side; each icon click goes through
 * ToggleClickListener. The constructor sets the layout, style and animations, but leaves the label
 * text, the icon's first image and the two icon resource ids for the caller to assign.
 */
package com.uc.woodpecker.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.woodpecker.ColorIds;
import com.uc.woodpecker.DimenIds;
import com.uc.woodpecker.DrawableIds;
import com.uc.woodpecker.StyleIds;

public final class ToggleDialog extends Dialog {
  public ToggleDialog(Context context, boolean toggled) {
    super(context, StyleIds.toggleDialogTheme);
    this.context = context;
    this.toggled = toggled;
    // The themed context from the dialog is used only for the container. The label and icon are
    // built with the context passed in.
    Context themedContext = getContext();
    int labelPadding = this.context.getResources().getDimensionPixelSize(DimenIds.dialogHorizontalMargin);
    int labelMargin  = this.context.getResources().getDimensionPixelSize(DimenIds.dialogVerticalMargin);
    this.container = new LinearLayout(themedContext);
    this.container.setOrientation(LinearLayout.HORIZONTAL);
    this.container.setGravity(Gravity.CENTER_VERTICAL);
    this.label = new TextView(this.context);
    this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimensionPixelSize(DimenIds.labelTextSize));
    // The label and the icon size to their content.
    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    itemParams.setMargins(labelPadding, labelMargin, labelPadding, labelMargin);
    this.label.setTextColor(this.context.getResources().getColor(ColorIds.dialogLabelColor));
    this.container.addView(this.label, itemParams);
    // A new params object is made for the icon because the label's object already went to addView.
    // This gives the icon only a right margin.
    itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    this.icon = new ImageView(this.context);
    this.icon.setClickable(true);
    itemParams.setMargins(0, 0, labelPadding, 0);
    this.icon.setOnClickListener(new ToggleClickListener(this));
    this.container.addView(this.icon, itemParams);
    this.container.setBackgroundDrawable(this.context.getResources().getDrawable(DrawableIds.dialogBackground));
    setContentView(this.container);
    // Touching outside the dialog cancels it without changing toggled or calling the listener.
    setCanceledOnTouchOutside(true);
    getWindow().setWindowAnimations(StyleIds.toggleAnimation);
  }
  
  public final int getIconResId() {
    // checkedIconRes and uncheckedIconRes are public fields with no initialiser, so the caller
    // must set them before the first click.
    return this.toggled ? this.checkedIconRes : this.uncheckedIconRes;
  }
  
  public Context context;
  
  public TextView label;
  
  public ImageView icon;
  
  boolean toggled;
  
  public LinearLayout container;
  
  public OnToggleListener onToggleListener;
  
  public int checkedIconRes;
  
  public int uncheckedIconRes;
}
