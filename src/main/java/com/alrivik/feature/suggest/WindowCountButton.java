/*
 * Builds a toolbar button that stacks the multi-window icon and a count label in one frame, and
 * sends MULTIWINDOW_SHOW through the message dispatcher when clicked.
 */
package com.alrivik.feature.suggest;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.util.drawable.ToolbarDrawables;

/**
 * Bottom-bar button showing the number of windows; a click opens the window overview.
 */
public final class WindowCountButton extends FrameLayout implements View.OnClickListener {
    /**
     * Public so the owner can write the window count; the constructor sets no text.
     */
    public TextView countText;

    public WindowCountButton(Context context) {
        super(context);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(ThemeResources.getDrawable("home_toolbar_multiwindow.svg"));
        // Both children are centred in the frame and the label is added second, so the count is
        // drawn on top of the icon.
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        countText = new TextView(context);
        countText.setTextColor(ThemeResources.getColor("web_bottom_bar_text_color"));
        countText.setGravity(Gravity.CENTER);
        addView(countText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The message carries no argument; opening the overview is up to its handler.
        MessageDispatcher.getInstance().sendMessage(MessageDef.MULTIWINDOW_SHOW);
    }
}
