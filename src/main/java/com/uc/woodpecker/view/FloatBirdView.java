package com.uc.woodpecker.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.woodpecker.DimenIds;
import com.uc.woodpecker.DrawableIds;
import com.uc.woodpecker.utils.DimenUtils;
import com.uc.woodpecker.utils.ScreenUtils;

/**
 * Draggable floating bird entry point rendered as an overlay window.
 */
public final class FloatBirdView extends RelativeLayout {
    /**
     * Floating overlay bird that can be tapped or dragged and snaps to a screen side on release.
     */
    public int birdWidth;
    public WindowManager.LayoutParams windowParams;
    private int birdIndex;
    private float rawX;
    private float rawY;
    private float pressX;
    private float pressY;
    private boolean dragging;
    private FloatClickListener listener;
    private ImageView birdView;
    private Context context;
    /**
     * Index 0 and 1 are the two docked frames; index 2 is the dragging frame.
     */
    private Drawable[] birdDrawables;

    /**
     * Build the floating bird view and default drawable frames.
     *
     * @param context Context used to inflate resources.
     * @param floatClickListener Callback invoked on single tap.
     */
    public FloatBirdView(Context context, FloatClickListener floatClickListener) {
        super(context);
        this.birdDrawables = new Drawable[3];
        this.context = getContext();
        // Use the caller-provided context.
        this.context = context;
        this.listener = floatClickListener;
        // Create the only child view: the bird image.
        this.birdView = new ImageView(this.context);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(this.birdView, imageParams);
        // Load the three bird frames.
        Resources resources = this.context.getResources();
        this.birdDrawables[0] = resources.getDrawable(DrawableIds.BIRD_FRAME_1);
        this.birdDrawables[1] = resources.getDrawable(DrawableIds.BIRD_FRAME_2);
        this.birdDrawables[2] = resources.getDrawable(DrawableIds.BIRD_FRAME_3);
        if (this.birdDrawables[0] != null) {
            this.birdWidth = this.birdDrawables[0].getIntrinsicWidth();
        }
        // Pick the initial frame by the docking side.
        String side = "left";
        // side is fixed at "left", so the initial frame is always index 1.
        if (side.equals("right")) {
            this.birdIndex = 0;
        } else {
            this.birdIndex = 1;
        }
        Log.e("BugsReportFloatView", "mBirdDrawableIndex " + this.birdIndex);
        updateBirdImage();
        // Lazily create the window-layout params for WindowManager insertion.
        if (this.windowParams == null) {
            this.windowParams = new WindowManager.LayoutParams();
            this.windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            this.windowParams.format = PixelFormat.RGBA_8888;
            // Keep the view passive so touches can still reach underlying UI.
            this.windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            this.windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            this.windowParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            // x and y are measured from the top-left corner.
            this.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
            this.windowParams.width = this.context.getResources().getDimensionPixelSize(DimenIds.FLOAT_WIDTH);
            this.windowParams.height = this.context.getResources().getDimensionPixelSize(DimenIds.FLOAT_HEIGHT);
        }
    }

    /**
     * Handle tap and drag gestures for the floating bird.
     *
     * @param event touch stream data.
     * @return always true because this view handles all pointer events.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        this.rawX = event.getRawX();
        this.rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start tracking from the touch-down position.
                this.pressX = event.getRawX();
                this.pressY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Promote movement into drag mode after a small delta.
                if ((Math.abs(this.rawX - this.pressX) > 10.0f) || (Math.abs(this.rawY - this.pressY) > 10.0f)) {
                    this.birdIndex = 2;
                    updateBirdImage();
                    this.dragging = true;
                    // Centers the view under the finger, for example rawX 500 with width 120 gives
                    // x 440.
                    float x = this.rawX - getWidth() / 2;
                    float y = this.rawY - getHeight() / 2;
                    updatePosition(x, y, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Drop the bubble near the nearest screen edge on release.
                if (this.dragging) {
                    this.dragging = false;
                    // A release without a drag counts as a click; a release after a drag only
                    // snaps.
                    snapToEdge();
                } else if (this.listener != null) {
                    this.listener.onFloatClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel always snaps, even when no drag happened.
                snapToEdge();
                this.dragging = false;
                break;
        }
        return true;
    }

    /**
     * Choose docking edge based on current drop x coordinate.
     */
    private void snapToEdge() {
        boolean portrait;
        // Determine whether the bubble should dock left or right.
        float halfWidth = ScreenUtils.screenWidth() / 2;
        Configuration configuration = this.context.getResources().getConfiguration();
        int orientation = configuration.orientation;
        float dockX;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.rawX > halfWidth) {
                this.birdIndex = 1;
                // Docking right leaves three fifths of the bird width on screen, for example width
                // 100 docks at screenWidth - 60.
                dockX = ScreenUtils.screenWidth() - this.birdWidth * 3 / 5;
            } else {
                this.birdIndex = 0;
                // Docking left pushes one fifth of the bird width off screen, for example width
                // 100 gives x = -20.
                dockX = -(this.birdWidth / 5);
            }
        } else {
            // In landscape the screen height stands in for the horizontal extent.
            float halfScreen = ScreenUtils.screenHeight() / 2;
            Log.e("BugsReportFloatView", "halfScreen=" + halfScreen);
            if (this.rawX > halfScreen) {
                this.birdIndex = 1;
                dockX = ScreenUtils.screenHeight() - this.birdWidth * 3 / 5;
            } else {
                this.birdIndex = 0;
                dockX = -(this.birdWidth / 5);
            }
        }
        Log.e("ddddddd", "drop");
        portrait = this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        Log.e("ddddddd", "" + portrait);
        Log.e("ddddddd", "startX=" + dockX);
        Log.e("ddddddd", "startY=" + this.rawY);
        Log.e("BugsReportFloatView", "drop stayX=" + dockX);
        updateBirdImage();
        // The same centring as while dragging, so the bird does not jump down on release.
        updatePosition(dockX, this.rawY - getHeight() / 2, false);
    }

    /**
     * Update the WindowManager layout params and move the floating window.
     *
     * @param x Target window x coordinate.
     * @param y Target window y coordinate.
     * @param isDragging Whether the update is from active touch movement.
     */
    private void updatePosition(float x, float y, boolean isDragging) {
        // Clamp the window so updates never move off the visible screen.
        int height = getHeight();
        // Dragging keeps x at least one bird width from the far edge; snapping keeps y above two
        // view heights plus bottomMargin from the bottom.
        int width = this.birdWidth;
        int orientation = this.context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isDragging) {
                float remaining = ScreenUtils.screenWidth() - x;
                if (remaining < width) {
                    x = ScreenUtils.screenWidth() - width;
                }
            } else {
                if (y > ScreenUtils.screenHeight() - (height * 2 + DimenUtils.bottomMargin)) {
                    y = ScreenUtils.screenHeight() - (height * 2 + DimenUtils.bottomMargin);
                }
            }
        } else if (isDragging) {
            // Landscape mirrors the portrait rules with the screen dimensions swapped.
            float remaining = ScreenUtils.screenHeight() - x;
            if (remaining < width) {
                x = ScreenUtils.screenHeight() - width;
            }
        } else {
            if (y > ScreenUtils.screenWidth() - (height * 2 + DimenUtils.bottomMargin)) {
                y = ScreenUtils.screenWidth() - (height * 2 + DimenUtils.bottomMargin);
            }
        }
        Log.e("ddddddd", "updateFloatViewPosition");
        Log.e("ddddddd", ""
                + (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT));
        Log.e("ddddddd", "x=" + x);
        Log.e("ddddddd", "y=" + y);
        // A hidden bubble becomes visible again on the first position update.
        if (getVisibility() == INVISIBLE) {
            setVisibility(VISIBLE);
        }
        this.windowParams.x = (int) x;
        this.windowParams.y = (int) y;
        Context hostContext = this.context;
        WindowManager.LayoutParams params = this.windowParams;
        // The window is only updated when the context is an Activity and the view is already
        // attached.
        if (hostContext instanceof Activity && getParent() != null) {
            if (params != null) {
                // Application window types get their token cleared.
                if (params.type > 0 && params.type <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW) {
                    params.token = null;
                }
                if (params.type == WindowManager.LayoutParams.TYPE_APPLICATION) {
                    // Follow the fullscreen state of the host activity.
                    boolean notFullscreen = hostContext instanceof Activity
                            && (((Activity) hostContext).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    if (!notFullscreen) {
                        params.flags &= ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
                        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    } else {
                        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        params.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
                    }
                }
            }
            ((Activity) hostContext).getWindowManager().updateViewLayout(this, params);
        }
    }

    /**
     * Switch the visible frame index according to drag-state or docking side.
     */
    private void updateBirdImage() {
        // Swap the drawable to match current dock side or drag animation.
        if (this.birdView != null) {
            // birdIndex must stay between 0 and 2 to index birdDrawables.
            this.birdView.setImageDrawable(this.birdDrawables[this.birdIndex]);
        }
    }
}
