package com.alrivik.feature.video.player.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.feature.video.player.binder.PresenterHost;
import com.alrivik.feature.video.player.message.ObjectEventHandler;
import com.alrivik.feature.video.player.state.ScreenMode;

/**
 * Play button, seek bar and full-screen button in a row (view id 4).
 */
public final class ControlBar {
    public final LinearLayout root;
    /** Set only on the centre bar, by the screen-mode rules. */
    public ScreenMode screenMode;
    private final View seekBar;
    private final View fullScreenButton;

    public ControlBar(Context context, ObjectEventHandler presenter, PresenterHost host) {
        root = new LinearLayout(context);
        // Rules and findViewById reach the bar through this id.
        root.setId(4);
        root.setGravity(Gravity.CENTER_VERTICAL);
        // Event 10001 toggles play and pause in DefaultEventDispatcher.
        root.addView(new PlayButton(context, presenter, host, 10001));
        seekBar = new SeekControl(context, presenter, host);
        // Width 0 and weight 1 let the seek bar take the space the buttons leave.
        root.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // Event 10006 sets the screen mode to full screen in DefaultEventDispatcher.
        fullScreenButton = new EventButton(context, presenter, 10006)
                .show(R.string.video_full_screen, "player_enter_full_screen.svg");
        root.addView(fullScreenButton);
    }

    /**
     * The centre bar, which has a screen mode, keeps just its play button.
     */
    public void updateView() {
        // Any mode, MiniScreen included, hides these two; only null shows them.
        int visibility = screenMode == null ? View.VISIBLE : View.GONE;
        seekBar.setVisibility(visibility);
        fullScreenButton.setVisibility(visibility);
    }
}
