/*
 * Lets the user pull the content view down past its resting place, then springs it back on
 * release. onInterceptTouchEvent decides when a downward drag begins, and onTouchEvent turns later
 * moves into a negative scrollY with growing resistance. On release, a lazily built animator runs
 * scrollY back to 0 through ScrollUpdateListener. Subclasses decide through canPull whether
 * pulling is allowed. downX, downY and dragging are shared between the two handlers.
 */
package com.alrivik.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

public abstract class OverscrollLayout extends LinearLayout {
    /**
     * The share of the layout height at which the resistance factor in onTouchEvent reaches zero.
     */
    private static final float MAX_OVERSCROLL_FRACTION = 0.2f;
    public View content;
    private float downY, downX;
    private float touchSlop;
    private boolean dragging;
    private boolean enabled;
    private ValueAnimator scrollAnimator;

    public OverscrollLayout(Context context, View view) {
        super(context);
        this.setOrientation(VERTICAL);
        this.setClipToPadding(false);
        enabled = true;
        content = view;
        addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A floor of 5 px keeps a tiny reported slop from starting a drag on jitter.
        touchSlop = Math.max(touchSlop, 5.0f);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (!enabled) {
            return false;
        }

        final int event = ev.getAction();

        // already dragging: keep intercepting the rest of the gesture
        if (event != MotionEvent.ACTION_DOWN && event != MotionEvent.ACTION_UP
                && event != MotionEvent.ACTION_CANCEL && dragging) {
            return true;
        }

        switch (event) {
            case MotionEvent.ACTION_DOWN: {
                downY = ev.getY();
                downX = ev.getX();
                // Every new gesture starts undecided, so a drag from an earlier gesture can't
                // carry over.
                dragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (canPull()) {
                    float y = ev.getY();
                    float x = ev.getX();
                    float yDiff = y - downY;
                    float xDiff = x - downX;
                    float yDiffAbs = Math.abs(yDiff);
                    float xDiffAbs = Math.abs(xDiff);

                    // A drag starts only for a downward move past the slop that is more than twice
                    // as vertical as horizontal. Example: slop 8, dy 12 and dx 3 give 12 > 8 and
                    // 12 > 6, so the drag starts; dx 7 would reject it.
                    if (yDiff > 0 && yDiffAbs > touchSlop && yDiffAbs > xDiffAbs * 2 && !(xDiffAbs > touchSlop && xDiffAbs > yDiffAbs * 2)) {
                        // Re-anchoring at the drag's start keeps the content from jumping by the
                        // slop distance.
                        downY = y;
                        downX = x;
                        dragging = true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                break;
            }
        }
        return dragging;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // While pulling is possible, children can't block interception; otherwise a scrolling
        // child could keep the pull gesture from this layout.
        if (disallowIntercept && canPull())
            return;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return false;
        }
        // A down flagged at a screen edge is refused.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (canPull()) {
                    downY = ev.getY();
                    downX = ev.getX();
                } else {
                    // Refusing the down when pulling is off sends the rest of that gesture
                    // elsewhere.
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    float yDiff = ev.getY() - downY;
                    downY = ev.getY();
                    downX = ev.getX();
                    if (getScrollY() <= 0) {
                        // The damping factor falls from 1 at rest to 0 at a fifth of the height.
                        // Example: height 1000 and scrollY -100 give a factor of 1 - 100/200 =
                        // 0.5, so a 10 px move scrolls 5 px, to -105. Moving up shrinks the pull
                        // the same way.
                        float pxToScrollDown = Math.round(yDiff * Math.min(1, 1 - Math.abs(getScrollY()) / (MAX_OVERSCROLL_FRACTION * (float) getHeight())));
                        // The clamp at 0 makes moving back up end at rest, never scrolling the
                        // content upward.
                        setScrollY(Math.min(0,  Math.round(getScrollY() - pxToScrollDown)));
                    }
                } else {
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                if (dragging) {
                    dragging = false;
                    // Skipped when already at rest, or when a return animation is running so a
                    // second release doesn't restart it.
                    if (getScrollY() != 0 && !(scrollAnimator != null && scrollAnimator.isRunning())) {
                        if (scrollAnimator == null) {
                            scrollAnimator = new ValueAnimator();
                            scrollAnimator.setDuration(330);
                            scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                            scrollAnimator.addUpdateListener(new ScrollUpdateListener(this));
                        }
                        // The single animator is reused; only the start value changes per release.
                        scrollAnimator.setIntValues(getScrollY(), 0);
                        scrollAnimator.start();
                    }
                } else {
                    return false;
                }
                break;
            }

            default:
                // Other actions are not consumed.
                return false;
        }
        return true;
    }

    public abstract boolean canPull();
}
