/*
 * A horizontal, centered row of six image dots that shows a rolling trail, where each dot holds an
 * index into the drawable list. The current dot gets the last drawable and the others count down
 * toward index 0. Callers add drawables with addDrawable and call reset to draw the first frame.
 * RollingDotsTicker then moves the current dot one step every intervalMillis while running is
 * true, through the shared currentIndex and remainingSteps fields.
 */
package com.alrivik.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RollingDots extends LinearLayout {
	int currentIndex;
	private Context context;
	public int durationMillis;
	public List<ImageView> dotViews;
    public List<Drawable> drawables;
	public int intervalMillis;
	public boolean running;
	/**
	 * Per-dot index into drawables, sized to dotViews by reset; it stays null until reset runs, so
	 * reset must come before the first tick.
	 */
	int[] remainingSteps;
	public long startTimeMillis;
	
	public Runnable ticker;

	public RollingDots(Context context) {
		super(context);
        currentIndex = 0;
		intervalMillis = 200;
        durationMillis = 0;
        startTimeMillis = 0;
        running = false;
		init(context);
	}
	
	public RollingDots(Context context, AttributeSet attrs) {
		super(context, attrs);
        currentIndex = 0;
		intervalMillis = 200;
        durationMillis = 0;
        startTimeMillis = 0;
        running = false;
		init(context);
	}

    private void init(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        dotViews = new ArrayList();
        drawables = new ArrayList();
        ticker = new RollingDotsTicker(this);
        //TODO 第一次加载时 drawables 是空的
        buildDots();
    }

    private void buildDots() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < 6; i++) {
            ImageView imageView = new ImageView(context);
            addView(imageView, layoutParams);
            dotViews.add(imageView);
        }
    }

    public final void reset() {
        // Dropping any queued tick first makes the animation restart from the frame drawn here.
        removeCallbacks(ticker);
        int dotViewCount = dotViews.size();
        if (remainingSteps == null || remainingSteps.length != dotViewCount) {
            remainingSteps = new int[dotViewCount];
        }
        for (int i = 0; i < dotViewCount; i++) {
            remainingSteps[i] = 0;
        }
        currentIndex = 0;
        // Needs at least one drawable, since with an empty list this index is -1 and the get below
        // throws; with 3 drawables the array becomes [2,0,0,0,0,0].
        remainingSteps[currentIndex] = drawables.size() - 1;
        for (int i = 0; i < dotViewCount; i++) {
            int drawableIndex = remainingSteps[i];
            Drawable drawable = drawables.get(drawableIndex);
            dotViews.get(i).setImageDrawable(drawable);
        }
    }

    public final void addDrawable(Drawable drawable) {
        drawables.add(drawable);
    }
    
}
