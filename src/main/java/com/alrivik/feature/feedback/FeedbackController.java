package com.alrivik.feature.feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Message;
import android.view.View;

import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.AppConfig;
import com.alrivik.base.message.MessageDef;
import com.uc.woodpecker.BugsreportActivity;
import com.uc.woodpecker.ScreenshotUtil;
import com.uc.woodpecker.view.FloatBirdView;
import com.uc.woodpecker.view.FloatClickListener;

/**
 * Handles FEEDBACK_SHOW: the feedback screen. While the screen's floating switch is on, the
 * floating bird shows over the browser when it comes to the front and goes when it leaves; a tap
 * on the bird opens the screen with a screenshot of the browser.
 */
public class FeedbackController extends BaseController implements FloatClickListener {
    private FloatBirdView bird;

    @Override
    public void handleMessage(int id, Message msg) {
        if (id == MessageDef.FEEDBACK_SHOW) {
            // No screenshot here, so the screen opens without the screenShotName extra.
            openScreen(null);
        }
    }

    @Override
    public void handleSystemMessage(int id, Message msg) {
        // The floating switch is read at each foreground; when it is off, this falls through to
        // the removal branch.
        if (id == AppConfig.ON_FOREGROUND && com.uc.woodpecker.AppConfig.isFloatingVisible()) {
            // One bird is made on first need and reused on every later foreground.
            if (bird == null) {
                bird = new FloatBirdView(activity, this);
            }
            // Adding a view that is already attached to the window manager throws, hence the
            // parent check.
            if (bird.getParent() == null) {
                activity.getWindowManager().addView(bird, bird.windowParams);
            }
        } else if ((id == AppConfig.ON_FOREGROUND || id == AppConfig.ON_BACKGROUND) && bird != null
                && bird.getParent() != null) {
            activity.getWindowManager().removeView(bird);
        }
    }

    @Override
    public void onFloatClick() {
        View root = activity.getWindow().getDecorView();
        // Full window size at ARGB_8888: 1080 by 1920 takes about 8.3 MB.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws only this window's decor view, so the bird's own window is not in the shot.
        root.draw(new Canvas(screen));
        openScreen(ScreenshotUtil.saveScreenshot(screen, ScreenshotUtil.getTimestamp()));
    }

    private void openScreen(String screenshot) {
        Intent intent = new Intent(activity, BugsreportActivity.class);
        if (screenshot != null) {
            intent.putExtra("screenShotName", screenshot);
        }
        activity.startActivity(intent);
    }
}
