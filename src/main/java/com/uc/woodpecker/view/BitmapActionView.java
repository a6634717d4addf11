/*
 * Draws an ActionView as an optional overlay bitmap with the action icon pinned to the top-right
 * corner. While the view is pressed, the pressed icon is drawn in its place.
 */
package com.uc.woodpecker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class BitmapActionView extends ActionView {
  public Bitmap overlay;
  
  public Rect srcRect;
  
  private Rect destRect;
  
  public BitmapActionView(Context context, ActionListener listener) {
    super(context, listener);
  }
  
  @Override
  public final void draw(Canvas canvas) {
    super.draw(canvas);
    // iconX is set here while drawing, so ActionView's touch hit test uses the right value only
    // after the first draw.
    this.iconX = (getWidth() - this.icon.getWidth());
    this.iconY = 0;
    // destRect is computed once, on the first draw, and later size changes do not update it.
    // Example: a 300×400 view with a 40×40 icon gives (0, 20, 280, 400), tucked half an icon below
    // and to the left of the icon.
    if (this.destRect == null)
      this.destRect = new Rect(0, this.iconY + this.icon.getHeight() / 2, getWidth() - this.icon.getWidth() / 2, getHeight()); 
    // A null srcRect makes Canvas draw the whole overlay bitmap, scaled into destRect.
    if (this.overlay != null)
      canvas.drawBitmap(this.overlay, this.srcRect, this.destRect, this.paint); 
    if (!this.pressed) {
      canvas.drawBitmap(this.icon, this.iconX, this.iconY, this.paint);
    } else {
      canvas.drawBitmap(this.pressedIcon, this.iconX, this.iconY, this.paint);
    } 
  }
}
