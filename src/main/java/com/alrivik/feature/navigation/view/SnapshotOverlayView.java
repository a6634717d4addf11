/*
 * A view that paints, inside its own draw, either another view or a drawable into a rectangle
 * taken from its OverlayLayoutParams. A static helper renders a view into a new bitmap. The layout
 * parameters must be FrameLayout.LayoutParams: nothing is drawn without them, and other
 * FrameLayout parameters give a zero rectangle. With useContentView false the content view is
 * drawn at the rectangle's corner; with it true the drawable is stretched to fill the rectangle.
 */
package com.alrivik.feature.navigation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

public final class SnapshotOverlayView extends View {
    private Rect clipRect;
    View contentView;
    Drawable drawable;
    private Rect drawBounds = new Rect();
    /**
     * Ranges from 0 to 255 and is copied onto the paint before the drawable is drawn.
     */
    int alpha = 255;
    private int offsetX = 0;
    private int offsetY = 0;
    private Paint paint = new Paint();
    Rect bitmapRect = new Rect();
    /**
     * Chooses the source: true paints the drawable, false paints contentView.
     */
    boolean useContentView = true;

    public SnapshotOverlayView(Context context) {
        super(context);
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
    }

    // Draws the view into a new bitmap; returns null for an empty size or a failed allocation.
    static Bitmap createSnapshot(View view, int viewWidth, int viewHeight) {
        Bitmap bitmap;
        if (viewWidth == 0 || viewHeight == 0) {
            return null;
        }
        try {
            // ARGB_8888 uses 4 bytes per pixel, e.g. 200x100 needs 80,000 bytes.
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap);
                // Link widgets have their icon and title invalidated before the draw.
                if (view instanceof LinkWidget) {
                    LinkWidget linkWidget = (LinkWidget) view;
                    linkWidget.iconView.invalidate();
                    linkWidget.titleView.invalidate();
                }
                view.draw(canvas);
            } catch (Throwable drawError) {
                // A drawing failure still returns the bitmap as far as it was painted.
                return bitmap;
            }
        } catch (Throwable createError) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * super.draw is not called, so no background, onDraw or foreground appear; only what this
     * method paints is shown.
     */
    @Override
    @SuppressLint({"MissingSuperCall"})
    public final void draw(Canvas canvas) {
        if (getLayoutParams() != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            // Proceeds only when the chosen source is present: a content view in the false case, a
            // drawable in the true case.
            if ((this.useContentView || this.contentView != null) && (!this.useContentView || this.drawable != null)) {
                int left, top, width, height;
                if (params instanceof OverlayLayoutParams) {
                    OverlayLayoutParams overlayParams = (OverlayLayoutParams) params;
                    left = overlayParams.offsetX;
                    top = overlayParams.offsetY;
                    width = overlayParams.width;
                    height = overlayParams.height;
                } else {
                    width = 0;
                    top = 0;
                    height = 0;
                    left = 0;
                }
                // Each save has a matching restore, so the canvas leaves as it came in.
                canvas.save();
                if (this.clipRect != null) {
                    canvas.clipRect(this.clipRect);
                    canvas.clipRect(this.clipRect.left - this.offsetX, this.clipRect.top - this.offsetY, this.clipRect.right - this.offsetX, this.clipRect.bottom - this.offsetY);
                }
                canvas.translate(this.offsetX, this.offsetY);
                if (!this.useContentView) {
                    canvas.save();
                    // Content scroll is undone so the snapshot shows the view's scrolled position
                    // at the overlay offset.
                    canvas.translate(left - this.contentView.getScrollX(), top - this.contentView.getScrollY());
                    this.contentView.draw(canvas);
                    canvas.restore();
                } else if (this.drawable != null) {
                    this.paint.setAlpha(this.alpha);
                    if (this.clipRect != null) {
                        canvas.save();
                        canvas.clipRect(this.clipRect);
                    }
                    // Bounds come from the overlay layout parameters, e.g. offset (10,20) size 100x50
                    // gives (10,20,110,70).
                    this.drawBounds.set(left, top, left + width, top + height);
                    // Clipping to the rectangle keeps the drawable from painting beyond it.
                    canvas.save();
                    canvas.clipRect(this.drawBounds);
                    this.drawable.setBounds(this.drawBounds);
                    this.drawable.draw(canvas);
                    canvas.restore();
                    if (this.clipRect != null) {
                        canvas.restore();
                    }
                }
                canvas.restore();
            }
        }
    }
}
