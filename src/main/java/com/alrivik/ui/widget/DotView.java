/*
 * Draws a filled, antialiased circle whose radius equals the view width. It is centred on the
 * right edge when side is LEFT and on the left edge otherwise, so only half of it shows.
 */
package com.alrivik.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class DotView extends View {
  public int side = LEFT;

  public static final int LEFT = 0;
  private Paint paint = new Paint();
  
  public DotView(Context context) {
    super(context);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
  }

  public final void setDotColor(int color) {
    paint.setColor(color);
    invalidate();
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (side == LEFT) {
      // Example: width 10, height 20 gives centre (10, 10) and radius 10, a half disc filling the
      // view.
      canvas.drawCircle(getWidth(), getHeight() / 2.0f, getWidth(), paint);
      return;
    }
    canvas.drawCircle(0.0f, getHeight() / 2.0f, getWidth(), paint);
  }

}
