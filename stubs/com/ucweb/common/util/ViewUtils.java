/* Stand-in for the maker's view helper: keeps the context, config and root view it is given, resets recycled views, and logs failed checks. */
package com.ucweb.common.util;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * View set-up helpers used at start-up and by adapters that recycle views.
 */
public final class ViewUtils {
    private static Context context;
    private static Object config;
    private static WeakReference<View> rootView;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void applyConfig(Object appConfig) {
        config = appConfig;
    }

    public static void register(View root) {
        rootView = new WeakReference<>(root);
    }

    /**
     * Puts a recycled view back to its plain state; compound drawables are left as they are.
     */
    public static void resetView(View view) {
        if (view == null) {
            return;
        }
        view.setPressed(false);
        view.setSelected(false);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    /** A check that the caller's state holds; a failed one is logged, as in a release build. */
    public static void check(boolean condition) {
        if (!condition) {
            Log.w("ViewUtils", "check failed", new IllegalStateException());
        }
    }

    public static void assertTrue(boolean condition) {
        check(condition);
    }
}
