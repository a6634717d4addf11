package com.uc.woodpecker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Canvas-based drawing view for creating and editing image annotations.
 * Provides touch drawing, scaling, and saving of the drawn bitmap.
 */
public class DoodleView extends View {
    // Paint styling for the drawing path.
    private Paint paint = null;
    // Original bitmap whose size the saved image is scaled to.
    public Bitmap sourceBitmap = null;
    // Active canvas bitmap that stores drawing output.
    public Bitmap canvasBitmap = null;
    // Alternative bitmap drawn on when useTempBitmap is set.
    public Bitmap tempBitmap = null;
    // Current and previous drawing coordinates.
    private float touchX = 0.0f;
    /**
     * lastX/lastY are the start of the next segment; touchX/touchY are its end.
     */
    private float touchY = 0.0f;
    private float lastX = 0.0f;
    private float lastY = 0.0f;
    // Flag used to avoid drawing in pure ACTION_DOWN events.
    private boolean drawing = true;
    // Switches rendering target to the temporary bitmap if enabled.
    public boolean useTempBitmap = false;
    // Default line color is red.
    private int paintColor = Color.RED;
    // Default line stroke width.
    private float strokeWidth = 5.0f;

    /**
     * Create a doodle canvas view from XML layout.
     *
     * @param context UI context.
     * @param attributeSet XML attributes associated with this view.
     */
    public DoodleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Draw the current line segment onto the active canvas bitmap,
     * then render the bitmap to the screen.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Each frame draws at most one segment from the last point to the current touch point, so
        // the bitmap accumulates the stroke.
        super.onDraw(canvas);
        if (this.canvasBitmap != null) {
            // Pick rendering target according to useTempBitmap.
            Bitmap bitmap = this.canvasBitmap;
            Canvas bitmapCanvas;
            if (this.useTempBitmap) {
                // tempBitmap is not null-checked; useTempBitmap must only be set once tempBitmap
                // exists.
                bitmapCanvas = new Canvas(this.tempBitmap);
            } else {
                bitmapCanvas = new Canvas(bitmap);
            }
            // Configure stroke paint each frame.
            this.paint = new Paint();
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setAntiAlias(true);
            this.paint.setColor(this.paintColor);
            this.paint.setStrokeWidth(this.strokeWidth);
            // drawing is false right after ACTION_DOWN, so no line joins the previous stroke's end
            // to the new start.
            if (this.drawing) {
                bitmapCanvas.drawLine(this.lastX, this.lastY, this.touchX, this.touchY, this.paint);
            }
            // Save current point as the start of next segment.
            this.lastX = this.touchX;
            this.lastY = this.touchY;
            // Render the selected bitmap layer onto screen.
            if (this.useTempBitmap) {
                canvas.drawBitmap(this.tempBitmap, 0.0f, 0.0f, null);
            } else {
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            }
        }
    }

    /**
     * Export the doodle canvas bitmap back to source-image resolution.
     *
     * @param path File path where the PNG should be saved.
     * @return true if the PNG was written successfully.
     */
    public final boolean saveBitmap(String path) {
        // Returns false when canvasBitmap is null or writing fails; sourceBitmap must be non-null
        // or this throws.
        boolean result;
        if (this.canvasBitmap == null) {
            result = false;
        } else {
            File file = new File(path);
            BufferedOutputStream outputStream = null;
            try {
                if (file.exists()) {
                    file.delete();
                }
                // Scale canvas drawings to match original image dimensions.
                int width = this.canvasBitmap.getWidth();
                int height = this.canvasBitmap.getHeight();
                // Example: a 540x960 canvas with a 1080x1920 source gives scale 2.0 on each axis.
                float scaleX = (float) this.sourceBitmap.getWidth() / width;
                float scaleY = (float) this.sourceBitmap.getHeight() / height;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);
                // canvasBitmap is replaced by the scaled copy, so later drawing and saves use the
                // new size.
                this.canvasBitmap = Bitmap.createBitmap(this.canvasBitmap, 0, 0, width, height, matrix, true);
                // Persist the scaled result to disk as PNG.
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                boolean written = this.canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                // The finally block closes again; a second close on an already closed stream is
                // harmless here.
                outputStream.close();
                result = written;
            } catch (IOException e) {
                result = false;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException closeException) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Handle user touch gestures for drawing.
     *
     * @param event touch event data.
     * @return true if the event was consumed by the doodle logic.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // Every event updates the end point, including ones passed to super.
        this.touchX = event.getX();
        this.touchY = event.getY();
        // ACTION_DOWN only moves the start point without drawing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // DOWN redraws only to move lastX/lastY to the new start without drawing.
            this.drawing = false;
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // ACTION_MOVE draws the current segment to the canvas bitmap.
            this.drawing = true;
            invalidate();
        } else {
            // Other actions, such as ACTION_UP, are not consumed here and leave the last segment
            // as drawn.
            result = super.onTouchEvent(event);
        }
        return result;
    }
}
