package com.alrivik.ui.toast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.browser.pro.R;

/**
 * Shows the app's toasts: text through {@link Toast}; a clickable view (which a system toast
 * cannot hold) on top of the activity's decor for a few seconds.
 */
public final class ToastManager {
    /** How long a view toast stays, as long as a long system toast. */
    private static final long VIEW_DURATION_MS = 3500;
    private static ToastManager instance;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = this::hideView;
    private Toast toast;
    private View shownView;

    private ToastManager(Activity activity) {
        this.activity = activity;
    }

    public static void init(Activity activity) {
        instance = new ToastManager(activity);
    }

    public static void release() {
        if (instance != null) {
            instance.handler.removeCallbacks(instance.hideTask);
            instance.hideView();
            if (instance.toast != null) {
                instance.toast.cancel();
            }
            instance = null;
        }
    }

    public static ToastManager getInstance() {
        return instance;
    }

    /** Shows the text; a new toast replaces the one on screen. */
    public void showText(String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(activity, text, duration);
        toast.show();
    }

    public void showResource(int resId, int duration) {
        showText(activity.getString(resId), duration);
    }

    /** Shows the view near the bottom of the activity, replacing a view shown before. */
    public void showView(View view) {
        handler.removeCallbacks(hideTask);
        hideView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) activity.getResources().getDimension(R.dimen.utils_toast_bottom_margin);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, lp);
        shownView = view;
        handler.postDelayed(hideTask, VIEW_DURATION_MS);
    }

    private void hideView() {
        if (shownView != null && shownView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shownView.getParent()).removeView(shownView);
        }
        shownView = null;
    }
}
