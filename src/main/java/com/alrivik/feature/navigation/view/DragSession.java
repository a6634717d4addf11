package com.alrivik.feature.navigation.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * One drag of a grid cell: the snapshot drawn in the overlay and where it is. Coordinates are the
 * navigation layout's.
 */
public final class DragSession {
    /** Drop travel speed in px per ms. */
    static float speedFactor = 1.5F;

    public View sourceView;
    public View targetView;
    /** Where the snapshot is now. */
    public final Rect bounds = new Rect();
    /** Where the source cell is. */
    public final Rect sourceRect = new Rect();
    /**
     * This is where the finger went down; moveTo measures each move from this point.
     */
    public final Point touchPoint = new Point();
    public WidgetInfo item;
    SnapshotOverlayView snapshot;
    OverlayContainer overlay;
    ObjectAnimator scaleAnimator;
    ObjectAnimator alphaAnimator;
    ObjectAnimator dropScaleAnimator;
    ObjectAnimator dropAlphaAnimator;
    /**
     * These are the session's running animators; MoveEndListener removes its own once it ends.
     */
    final List<Animator> animators = new ArrayList<>();
    final TimeInterpolator alphaInterpolator = new DecelerateInterpolator();
    int targetPosition;
    int settleOffset;
    /** The snapshot's scale and alpha, animated by name. */
    public final Visual visual = new Visual();

    /** Moves the snapshot with the finger: the source cell's rect shifted by the move from the touch point. */
    public void moveTo(int x, int y) {
        // Source (100,200,180,280), touch (120,230) and finger (150,260) shift by (30,30), giving
        // bounds (130,230,210,310).
        bounds.set(sourceRect);
        bounds.offset(x - touchPoint.x, y - touchPoint.y);
        updateSnapshot();
    }

    /** Lays the snapshot over bounds, scaled about its centre, with the current alpha. */
    void updateSnapshot() {
        // Before the snapshot is laid into the overlay there is nothing to move, so the call is a
        // no-op.
        if (snapshot == null || overlay == null || !(snapshot.getLayoutParams() instanceof OverlayLayoutParams)) {
            return;
        }
        OverlayLayoutParams params = (OverlayLayoutParams) snapshot.getLayoutParams();
        // Bounds of 80x80 centred at (170,270) at scale 1.2 give 96x96 at offset (122,222).
        params.width = Math.round(bounds.width() * visual.scale);
        params.height = Math.round(bounds.height() * visual.scale);
        params.offsetX = bounds.centerX() - params.width / 2;
        params.offsetY = bounds.centerY() - params.height / 2;
        snapshot.alpha = visual.alpha;
        overlay.invalidate();
    }

    public static final class Visual {
        public float scale = 1.0F;
        public int alpha = 255;

        /**
         * The animators find these setters by the names scale and alpha. The setters do not
         * redraw; updateSnapshot reads the values.
         */
        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }
    }
}
