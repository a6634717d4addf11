package com.alrivik.feature.navigation.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One cell of the grid. A tap, a long press and a tap on the delete icon go to the cell's
 * listener with the area they happened in.
 */
public abstract class NavigationWidget extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * These areas are passed to the listener to tell a tap, a long press and a delete tap apart.
     */
    public static final int AREA_CELL = 0;
    public static final int AREA_LONG_PRESS = 1;
    public static final int AREA_DELETE = 2;

    final WidgetActionListener callback;
    /** Whether the cell shows its delete icon; the adapter sets it before binding the item. */
    boolean showDeleteIcon;
    boolean highlighted;
    boolean editable;
    float currentScale = 1.0F;
    private WidgetInfo widgetInfo;
    private View overlay;
    private ObjectAnimator scaleAnimator;

    NavigationWidget(Context context, WidgetActionListener callback) {
        super(context);
        this.callback = callback;
        // Children scaled or placed past the cell's bounds are still drawn.
        setClipChildren(false);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public final WidgetInfo getWidgetInfo() {
        return widgetInfo;
    }

    public void setWidgetInfo(WidgetInfo info) {
        widgetInfo = info;
    }

    /** True while the grid is reordered. */
    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    public final void setActive(boolean active) {
        // Shown through the activated drawable state.
        setActivated(active);
    }

    public final void setDragging(boolean dragging) {
        // Shown through the pressed drawable state.
        setPressed(dragging);
    }

    /** The cell's content (its icon) in the cell's coordinates. */
    public void getContentRect(Rect rect) {
        rect.set(0, 0, getWidth(), getHeight());
    }

    /** Shows the view over the cell's content until removeOverlay. */
    public final void addOverlay(View view) {
        // Only one overlay at a time; the previous one is taken out first.
        removeOverlay();
        overlay = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void removeOverlay() {
        if (overlay != null) {
            removeView(overlay);
            overlay = null;
        }
    }

    public final void cancelAnimations() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        // Also stops any view animation still running on the cell.
        clearAnimation();
    }

    public final void resetTransform() {
        // A running scale animation sets these again on its next frame, and cancelAnimations stops
        // it.
        currentScale = 1.0F;
        setScaleX(1.0F);
        setScaleY(1.0F);
        setRotation(0.0F);
    }

    public final void animateScale(float from, float to, long duration, TimeInterpolator interpolator) {
        // Set to the end value at once, so currentScale reads the target even mid-animation.
        currentScale = to;
        startTransform(duration, interpolator, PropertyValuesHolder.ofFloat(SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(SCALE_Y, from, to));
    }

    /** Returns the cell to its resting scale and rotation. */
    public final void animateBack(TimeInterpolator interpolator) {
        currentScale = 1.0F;
        // Only end values are given, so the animation starts from wherever the cell is now, even
        // mid-transform, and lasts 300 ms.
        startTransform(300L, interpolator, PropertyValuesHolder.ofFloat(SCALE_X, 1.0F),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1.0F), PropertyValuesHolder.ofFloat(ROTATION, 0.0F));
    }

    private void startTransform(long duration, TimeInterpolator interpolator, PropertyValuesHolder... values) {
        // Only one transform runs at a time, so two animators never fight over scale.
        cancelAnimations();
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        scaleAnimator.setDuration(duration);
        scaleAnimator.setInterpolator(interpolator);
        scaleAnimator.start();
    }

    @Override
    public void onClick(View view) {
        // Both the cell and the delete icon use this listener; any view other than the cell counts
        // as the delete icon.
        callback.onWidgetAction(this, view == this ? AREA_CELL : AREA_DELETE);
    }

    @Override
    public boolean onLongClick(View view) {
        callback.onWidgetAction(this, AREA_LONG_PRESS);
        // Returning true consumes the long press, so no tap follows it.
        return true;
    }
}
