/*
 * A frame with side padding that holds a square icon in its centre and fades that icon to show
 * state. Disabling sets alpha 90. A touch-down sets alpha 128 when press feedback is on. Releasing
 * or cancelling posts a ResetPressedTask that brings the alpha back to 255.
 */
package com.uc.woodpecker.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.woodpecker.DimenIds;

public final class IconButton extends FrameLayout {
  private ImageView icon = null;
  
  private int iconSize;
  
  private boolean pressFeedback = true;
  
  private boolean highlightEnabled = true;
  
  private TextView label;
  
  public IconButton(Context context) {
    super(context);
    // Padding is applied only left and right. Both dimensions are cut to whole pixels by the int
    // cast.
    int paddingSize = (int)this.mContext.getResources().getDimension(DimenIds.iconButtonPadding);
    int iconSize = (int)this.mContext.getResources().getDimension(DimenIds.iconButtonIconSize);
    setPadding(paddingSize, 0, paddingSize, 0);
    this.iconSize = iconSize;
    if (this.icon == null) {
      this.icon = new ImageView(getContext());
      // The icon's width and height are both iconSize, and it is centred in the frame.
      this.icon.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
      addView(this.icon);
    } 
    if (this.label != null) {
      float labelSize = this.mContext.getResources().getDimension(DimenIds.iconButtonTextSize);
      this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
    }
    // ColorStateList takes the first state set that matches. So pressed wins over enabled, and the
    // empty set is the fallback for every other state.
    if (this.pressFeedback) {
      if (this.label != null) {
        int textColors[] = { Integer.MIN_VALUE, 0, 788529152 };
        int textStates[][] = { { android.R.attr.state_pressed }, { android.R.attr.state_enabled }, new int[0] };
        ColorStateList colors = new ColorStateList(textStates, textColors);
        this.label.setTextColor(colors);
      }
    } else if (this.label != null) {
      int textColors[] = { 0, 788529152 };
      int textStates[][] = { { android.R.attr.state_enabled }, new int[0] };
      ColorStateList colors = new ColorStateList(textStates, textColors);
      this.label.setTextColor(colors);
    }
  }
  
  public final void setIcon(Drawable icon) {
    this.icon.setImageDrawable(icon);
  }
  
  @Override
  public final void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Disabled icons get alpha 90 and enabled ones full 255. This overwrites any pressed alpha
    // that is showing.
    if (this.icon != null) {
      if (enabled) {
        this.icon.setAlpha(255);
      } else {
        this.icon.setAlpha(90);
      } 
    }
    if (this.label != null)
      this.label.setEnabled(enabled); 
  }
  
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // The superclass still sees every event, so click handling works. Returning true whatever that
    // returns keeps the gesture coming here.
    super.onTouchEvent(event);
    if (this.isEnabled()) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          setIconPressed(true);
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          // The reset is posted rather than run at once, so the alpha goes back to 255 only after
          // the current event has been processed.
          post(new ResetPressedTask(this));
          break;
      } 
    }
    return true;
  }
  
  /**
   * Does nothing when pressFeedback is off. Otherwise it sets alpha 128 while pressed and 255 when
   * released.
   */
  void setIconPressed(boolean pressed) {
    if (this.pressFeedback && this.icon != null)
      if (pressed) {
        this.icon.setAlpha(128);
      } else {
        this.icon.setAlpha(255);
      }  
  }
}
