package com.uc.woodpecker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

import com.uc.woodpecker.ColorIds;

/**
 * TextView that also draws a horizontal line through its vertical center.
 */
public class SeqLineView extends TextView {
    private DashPathEffect dashEffect;
    private Path path;
    private Paint paint;
    private int lineStyle;
    private int lineColor;

    /**
     * Create a text view that can also draw a divider line.
     *
     * @param context UI context.
     * @param lineStyle Line style: 0 for a dashed line, 1 for a solid colored line.
     */
    public SeqLineView(Context context, int lineStyle) {
        super(context);
        // Save line style and set up the line paint.
        this.lineStyle = lineStyle;
        // The text color is set first because setupLine reads it as the line color.
        super.setTextColor(Color.BLACK);
        setupLine(this.lineStyle);
    }

    /**
     * Create a text view from XML layout with default line style.
     *
     * @param context UI context.
     * @param attributeSet XML attributes.
     */
    public SeqLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Default to a visible solid line for inflated views.
        this.lineStyle = 1;
        super.setTextColor(Color.BLACK);
        setupLine(this.lineStyle);
    }

    /**
     * Configure paint and path for the given line style.
     */
    private void setupLine(int style) {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.lineColor = getTextColors().getDefaultColor();
        this.path = new Path();
        // Prepare dashed or solid line effects by style value.
        if (style == 0) {
            this.lineColor = getTextColors().getDefaultColor();
            // Dash intervals of 5 on and 5 off, started 1 unit into the pattern.
            this.dashEffect = new DashPathEffect(new float[]{5.0f, 5.0f, 5.0f, 5.0f}, 1.0f);
        } else if (style == 1) {
            this.lineColor = this.mContext.getResources().getColor(ColorIds.LINE_COLOR);
        }
        this.paint.setColor(this.lineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Keep the line vertically centered inside the text area.
        this.path.moveTo(0.0f, getHeight() / 2);
        this.path.lineTo(getWidth(), getHeight() / 2);
        // Apply dashed effect only when dashed style is selected.
        if (this.lineStyle == 0) {
            // Once set, the dash effect stays on the paint for later draws.
            this.paint.setPathEffect(this.dashEffect);
        }
        canvas.drawPath(this.path, this.paint);
    }
}
