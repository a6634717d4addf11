/*
 * A view that shows an action icon and reports each completed touch to its ActionListener. A press
 * inside the hit area shows the pressed look, a release inside confirms, and a release anywhere
 * else dismisses. The hit area depends on iconX, which a subclass has to set, as BitmapActionView
 * does while drawing.
 */
package com.uc.woodpecker.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.uc.woodpecker.DrawableIds;

public class ActionView extends View {
  protected Bitmap icon;
  
  protected Bitmap pressedIcon;
  
  protected Paint paint;
  
  protected boolean pressed;
  
  protected ActionListener listener;
  
  protected float iconX;
  
  protected int iconY;
  
  public String imagePath;
  
  protected int offset;
  
  public ActionView(Context context, ActionListener listener) {
    super(context);
    this.listener = listener;
    Resources resources = getResources();
    this.paint = new Paint();
    BitmapDrawable bitmapDrawable = (BitmapDrawable)resources.getDrawable(DrawableIds.actionIcon);
    // Both icon bitmaps are loaded once, here in the constructor, so later theme or resource
    // changes do not reach an existing view.
    bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth() * 3 / 4, bitmapDrawable.getIntrinsicHeight() * 3 / 4);
    this.icon = bitmapDrawable.getBitmap();
    this.pressedIcon = ((BitmapDrawable)resources.getDrawable(DrawableIds.actionIconPressed)).getBitmap();
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    int x = (int)event.getX();
    int y = (int)event.getY();
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // The hit area runs from one icon width left of iconX to the view's right edge, and from y
        // 0 to twice the icon height. Example: width 300 with a 40×40 icon at iconX 260 accepts x
        // in (220, 300) and y in [0, 80).
        if (x > this.iconX - this.icon.getWidth() && x < getWidth() && y >= 0 && y < 2 * this.icon.getHeight()) {
          this.pressed = true;
          invalidate();
        }
        break;
      case MotionEvent.ACTION_UP:
        // The ACTION_UP test repeats the ACTION_DOWN test. Confirm depends only on where the
        // finger lifts, not on where it went down.
        if (x > this.iconX - this.icon.getWidth() && x < getWidth() && y >= 0 && y < 2 * this.icon.getHeight()) {
          if (this.listener != null)
            this.listener.onActionConfirmed(this); 
        } else if (this.listener != null) {
          this.listener.onActionDismissed(this);
        } 
        // The pressed look is cleared after every up or cancel, whichever listener method ran.
        this.pressed = false;
        invalidate();
        break;
      case MotionEvent.ACTION_CANCEL:
        this.pressed = false;
        invalidate();
        break;
    }
    // Returning true for every action, ACTION_DOWN included, keeps this view receiving the rest of
    // the gesture.
    return true;
  }
  
   public final int getOffset() {
    return this.offset;
  }
  
   public final void setOffset(int offset) {
    this.offset = offset;
  }
}
