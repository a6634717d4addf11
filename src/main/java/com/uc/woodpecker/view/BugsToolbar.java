package com.uc.woodpecker.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.woodpecker.ColorIds;
import com.uc.woodpecker.DimenIds;
import com.uc.woodpecker.DrawableIds;

/**
 * Toolbar with a text button on the left and two icon buttons on the right.
 * It forwards button clicks with their view ids.
 */
public final class BugsToolbar extends RelativeLayout implements View.OnClickListener {
    /**
     * Text button at the left, and two icon buttons at the right, reported by ids 1, 2 and 3.
     */
    public OnButtonClickListener buttonListener;
    public IconTextButton leftButton;
    private IconButton rightButton;
    public IconButton middleButton;

    /**
     * Create a toolbar and its three interactive buttons.
     *
     * @param context Host activity context.
     */
    public BugsToolbar(Context context) {
        super(context);
        // Left button is a text+icon button.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        this.leftButton = new IconTextButton(this.mContext);
        // The ids here are the values passed to onButtonClick.
        this.leftButton.setId(1);
        this.leftButton.setOnClickListener(this);
        addView(this.leftButton, leftParams);

        this.mContext.getResources().getDimension(DimenIds.ICON_SIZE);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        this.rightButton = new IconButton(this.mContext);
        this.rightButton.setOnClickListener(this);
        // The right button needs id 2 before the middle button's rule refers to it.
        this.rightButton.setId(2);
        addView(this.rightButton, rightParams);

        RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        middleParams.addRule(CENTER_VERTICAL);
        // Places this button to the left of the view with id 2.
        middleParams.addRule(LEFT_OF, 2);
        this.middleButton = new IconButton(this.mContext);
        this.middleButton.setOnClickListener(this);
        this.middleButton.setId(3);
        addView(this.middleButton, middleParams);

        this.middleButton.setIcon(this.mContext.getResources().getDrawable(DrawableIds.TOOLBAR_LEFT_ICON));
        this.rightButton.setIcon(this.mContext.getResources().getDrawable(DrawableIds.TOOLBAR_RIGHT_ICON));
        setBackgroundColor(this.mContext.getResources().getColor(ColorIds.TOOLBAR_BACKGROUND));
    }

    /**
     * Forward click events to the configured listener with the view id.
     */
    @Override
    public final void onClick(View view) {
        // Clicks are dropped while no listener is set.
        if (this.buttonListener != null) {
            this.buttonListener.onButtonClick(view.getId());
        }
    }
}
