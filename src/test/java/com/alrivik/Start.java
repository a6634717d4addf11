package com.alrivik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.ui.window.stack.NavigatorBase;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start on Robolectric, Android's stand-in here: the launcher intent (or, with
 * -Durl=..., a link's VIEW intent) goes to MainActivity, the intent it starts goes to
 * BrowserActivity as Android would send it, and the screen is saved to target/start.png and told.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** The browser activity's lifecycle as Android drives it, for the last start. */
    public static ActivityController<BrowserActivity> browser;

    /** Starts the program from the given intent and returns the browser activity it reaches. */
    public static BrowserActivity start(Intent intent) {
        // setup() takes MainActivity through create, start and resume. The intent it starts during
        // that is picked up next. If it starts none, the browser is built from a null intent.
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Kept in a static field so tests can drive this activity's lifecycle after the start
        // returns.
        browser = Robolectric.buildActivity(BrowserActivity.class, next).setup();
        // Runs what the activities posted while starting, so callers see the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return browser.get();
    }

    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Presses and releases a key on the activity, as the device's key would. */
    public static void press(Activity activity, int keyCode) {
        // Both down and up are sent, because listeners that act on release, such as back, ignore a
        // down alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Runs what is due on the main looper after the clock moves on by the given time (animations, debounces). */
    public static void advance(long millis) {
        // This moves Robolectric's fake clock, so delayed tasks run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    @Test
    public void start() throws Exception {
        String url = System.getProperty("url");
        // A missing or empty -Durl falls back to the launcher intent.
        Intent intent = url == null || url.isEmpty() ? launcher() : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        BrowserActivity activity = start(intent);
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Under the NATIVE graphics mode set on the class, drawing produces real pixels.
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This is the static window stack left by the last start.
        NavigatorBase windows = NavigatorBase.current;
        BaseLayout page = windows.getCurrentPage();
        System.out.println("screen: " + root.getWidth() + "x" + root.getHeight() + ", saved to target/start.png");
        System.out.println("windows: " + windows.getPageCount() + ", current: " + windows.getCurrentIndex()
                + " (" + page.getClass().getSimpleName() + ")");
        if (page instanceof WebWindow) {
            WebWindow window = (WebWindow) page;
            System.out.println("home page: " + window.isHomePage() + ", url: " + window.getUrl());
        }
        System.out.println("texts shown:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Invisible or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint. Through string concatenation, a null hint prints
            // as "null".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "" + text.getHint();
            System.out.println("  " + text.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
