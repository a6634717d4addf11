/*
 * Fills its bounds with a pill shape: a plain oval when width is at most height. Otherwise it
 * draws a left half circle, a right half circle, each clipped from an oval of diameter height, and
 * a rectangle joining their centres.
 */
package com.alrivik.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class PillDrawable extends Drawable {
  private RectF rect = new RectF();
  public Paint paint = new Paint();
  
  public PillDrawable() {
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
  }
  
  @Override
  public final int getOpacity() {
    return PixelFormat.UNKNOWN;
  }

  @Override
  public final void setAlpha(int alpha) {
  }

  @Override
  public final void setColorFilter(ColorFilter cf) {
  }

  @Override
  public final void draw(Canvas canvas) {
    canvas.save();
    // Example: bounds 0,0,100,40 draw an oval 0..40 clipped to 0..20, an oval 60..100 clipped to
    // 80..100, and a rectangle 20..80.
    if (getBounds().width() <= getBounds().height()) {
      rect.set(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom);
      canvas.drawOval(rect, paint);
    } else {
      final int startCircleRight = getBounds().left + getBounds().height();
      canvas.save();
      // The clip keeps only the left half of the start circle, so it doesn't overlap the
      // rectangle.
      canvas.clipRect(getBounds().left, getBounds().top, Math.round(startCircleRight - getBounds().height() / 2.0f), getBounds().bottom);
      rect.set(getBounds().left, getBounds().top, startCircleRight, getBounds().bottom);
      canvas.drawOval(rect, paint);
      canvas.restore();
      final int endCircleLeft = getBounds().right - getBounds().height();
      canvas.save();  
      // The clip keeps only the right half of the end circle.
      canvas.clipRect(Math.round(endCircleLeft + getBounds().height() / 2.0f), getBounds().top, getBounds().right, getBounds().bottom);
      rect.set(endCircleLeft, getBounds().top, getBounds().right, getBounds().bottom);
      canvas.drawOval(rect, paint);
      canvas.restore();
      final int left = Math.round(getBounds().left + getBounds().height() / 2.0f);
      final int right = Math.round(getBounds().right - getBounds().height() / 2.0f);
      // Rounding can cross the two edges on nearly square bounds, so the rectangle is drawn only
      // when they stay ordered.
      if (left <= right) {
        canvas.drawRect(left, getBounds().top, right, getBounds().bottom, paint);
      }
    }
    canvas.restore();
  }

}
