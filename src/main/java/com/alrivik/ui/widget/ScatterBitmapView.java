package com.alrivik.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws a bitmap cut into square pieces that fly apart, each outward from the centre, as the
 * progress runs from 1 (whole) to 0 (scattered by up to scatterDistance and faded out).
 */
public class ScatterBitmapView extends View {
    private static final int PIECES = 8;
    public double scatterDistance;
    public Bitmap bitmap;
    public RevealListener revealListener;
    public ValueAnimator animator;
    /** Resting top-left corner of each piece, x and y in turn. */
    public float[] originalPositions;
    /** Current top-left corner of each piece. */
    public float[] positions;
    public long startTime;
    float progress = 1.0F;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect source = new Rect();

    public ScatterBitmapView(Context context) {
        super(context);
    }

    public long getDuration() {
        return 500L;
    }

    /** Moves every piece to where the progress puts it. */
    void updatePositions() {
        if (bitmap == null) {
            return;
        }
        float pieceWidth = bitmap.getWidth() / (float) PIECES;
        float pieceHeight = bitmap.getHeight() / (float) PIECES;
        if (originalPositions == null) {
            originalPositions = new float[PIECES * PIECES * 2];
            for (int i = 0; i < PIECES * PIECES; i++) {
                originalPositions[2 * i] = (i % PIECES) * pieceWidth;
                originalPositions[2 * i + 1] = (i / PIECES) * pieceHeight;
            }
            positions = originalPositions.clone();
        }
        float centerX = bitmap.getWidth() / 2.0F;
        float centerY = bitmap.getHeight() / 2.0F;
        double diagonal = Math.hypot(centerX, centerY);
        for (int i = 0; i < PIECES * PIECES; i++) {
            float dx = originalPositions[2 * i] + pieceWidth / 2 - centerX;
            float dy = originalPositions[2 * i + 1] + pieceHeight / 2 - centerY;
            // Pieces further out fly further.
            double travel = (1.0F - progress) * scatterDistance / diagonal;
            positions[2 * i] = (float) (originalPositions[2 * i] + dx * travel);
            positions[2 * i + 1] = (float) (originalPositions[2 * i + 1] + dy * travel);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled() || positions == null) {
            return;
        }
        int pieceWidth = Math.max(1, bitmap.getWidth() / PIECES);
        int pieceHeight = Math.max(1, bitmap.getHeight() / PIECES);
        paint.setAlpha(Math.round(255 * progress));
        for (int i = 0; i < PIECES * PIECES; i++) {
            int left = (i % PIECES) * pieceWidth;
            int top = (i / PIECES) * pieceHeight;
            source.set(left, top, left + pieceWidth, top + pieceHeight);
            canvas.save();
            canvas.translate(positions[2 * i] - left, positions[2 * i + 1] - top);
            canvas.drawBitmap(bitmap, source, source, paint);
            canvas.restore();
        }
    }
}
