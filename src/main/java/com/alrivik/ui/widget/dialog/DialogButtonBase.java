/*
 * FrameLayout button that wraps one subclass-built content view and paints a mask color under or
 * over it while pressed. The constructor adds the content view with the subclass's layout params
 * and then calls applyBackground, so subclass overrides of createContentView, createLayoutParams
 * and applyBackground run before the subclass's own field initializers and constructor body. The
 * mask color comes from a MaskColorProvider, always DefaultClickMask through the public
 * constructor.
 */
package com.alrivik.ui.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.alrivik.base.env.AppEnvironment;

public abstract class DialogButtonBase<V extends View> extends FrameLayout {
    private V contentView;
    /**
     * Read by drawMask and written by PressedStateDrawable, which is why it is package-private.
     */
    boolean pressed;
    private Paint paint;
    private final RectF contentBounds;
    private final Rect rect;
    /**
     * Selects both the mask order in dispatchDraw and which background applyBackground installs.
     */
    private boolean drawOverlayAfter;
    private StateListDrawable pressedDrawable;
    private MaskColorProvider maskColor;

    public abstract V createContentView();

    public abstract FrameLayout.LayoutParams createLayoutParams();

    public DialogButtonBase(Context context) {
        this(context, (byte)0);
    }

    /**
     * The byte argument only selects this overload; its value is ignored.
     */
    private DialogButtonBase(Context context, byte unused) {
        this(context, new DefaultClickMask());
    }

    private DialogButtonBase(Context context, MaskColorProvider maskColorProvider) {
        super(context);
        this.pressed = false;
        this.paint = new Paint();
        this.contentBounds = new RectF();
        this.rect = new Rect();
        this.drawOverlayAfter = false;
        this.maskColor = maskColorProvider;
        // getContentView builds the content view here on its first call, through
        // createContentView.
        this.addView(this.getContentView(), this.createLayoutParams());
        this.applyBackground();
        AppEnvironment.ensureInitialized();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (this.drawOverlayAfter) {
            super.dispatchDraw(canvas);
            this.drawMask(canvas);
        } else {
            this.drawMask(canvas);
            super.dispatchDraw(canvas);
        }
    }

    private void drawMask(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // Reset clears paint state left from the previous frame. Color 0 is fully transparent, so
        // an unpressed button draws an invisible rectangle, and radius 0 makes it a plain
        // rectangle over the whole view.
        this.paint.reset();
        int color = this.pressed ? this.maskColor.getMaskColor() : 0;
        this.paint.setColor(color);
        this.contentBounds.set(0.0F, 0.0F, this.getWidth(), this.getHeight());
        canvas.drawRoundRect(this.contentBounds, 0.0F, 0.0F, this.paint);
    }

    protected void applyBackground() {
        StateListDrawable background = new StateListDrawable();
        ColorDrawable pressedColor = new ColorDrawable(this.maskColor.getMaskColor());
        background.addState(new int[]{android.R.attr.state_pressed}, pressedColor);
        ColorDrawable clearColor = new ColorDrawable(Color.TRANSPARENT);
        // The empty state set matches every state, so it must follow the pressed entry, because
        // StateListDrawable uses the first entry that matches.
        background.addState(new int[0], clearColor);
        if (this.drawOverlayAfter) {
            // In this branch PressedStateDrawable keeps the pressed field in step with the view's
            // state, so drawMask can paint the mask after the children.
            this.pressedDrawable = new PressedStateDrawable(this);
            ColorDrawable blackColor = new ColorDrawable(Color.BLACK);
            this.pressedDrawable.addState(new int[]{android.R.attr.state_pressed}, blackColor);
            clearColor = new ColorDrawable(Color.TRANSPARENT);
            this.pressedDrawable.addState(new int[0], clearColor);
            this.setBackgroundDrawable(this.pressedDrawable);
        } else {
            this.setBackgroundDrawable(background);
        }
    }

    public final V getContentView() {
        if (this.contentView == null) {
            this.contentView = this.createContentView();
        }
        return this.contentView;
    }
}
