/*
 * A white, centred text button whose click forwards its fixed event id to the handler with no
 * messages attached. show sets its label and themed background icon and returns the button so
 * construction can chain.
 */
package com.alrivik.feature.video.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alrivik.feature.video.player.message.ObjectEventHandler;
import com.alrivik.ui.theme.ThemeResources;

/**
 * A worded button on its icon that sends its event to the handler when clicked.
 */
class EventButton extends TextView implements View.OnClickListener {
    private final ObjectEventHandler handler;
    private final int event;

    EventButton(Context context, ObjectEventHandler handler, int event) {
        super(context);
        this.handler = handler;
        this.event = event;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setOnClickListener(this);
    }

    /**
     * PlayButton calls this again on each play-state change to swap its label and icon.
     */
    final EventButton show(int textId, String iconName) {
        setText(textId);
        setBackground(ThemeResources.getDrawable(iconName));
        return this;
    }

    @Override
    public void onClick(View v) {
        handler.onObjectEvent(event, null, null);
    }
}
