/*
 * Tests the feedback screen as a user reaches it: openFromMenu launches the browser, taps Menu and
 * its Feedback item, and builds the BugsreportActivity from the intent that this starts. setUp
 * points AppConfig at a FeedbackReceiver made for each test, whose reports list the tests read,
 * and selects POST mode with the floating bird hidden. Uploads run on their own thread, so waitFor
 * alternates sleeping with idling the main looper. Views are found by type through a recursive
 * walk or by fixed ids, and touches are sent as raw MotionEvents.
 */
package com.alrivik.feature.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivik.BrowserActivity;
import com.alrivik.Start;
import com.alrivik.feature.bookmark.model.BookmarkManager;
import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.ui.window.stack.NavigatorBase;
import com.uc.woodpecker.AppConfig;
import com.uc.woodpecker.BugMode;
import com.uc.woodpecker.BugsreportActivity;
import com.uc.woodpecker.SGActivity;
import com.uc.woodpecker.view.BitmapActionView;
import com.uc.woodpecker.view.DoodleView;
import com.uc.woodpecker.view.FloatBirdView;
import com.uc.woodpecker.view.SubmitProgressView;
import com.uc.woodpecker.view.ToggleDialog;
import com.browser.pro.R;

import feedbackserver.FeedbackReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The feedback screen as a user reaches it: the main menu's Feedback item, the screen's views and
 * upload to a feedback receiver on loopback, its photos, the floating bird and the doodle editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    /**
     * Made new in setUp and closed in tearDown, so its reports list holds only the current test's
     * uploads.
     */
    private FeedbackReceiver receiver;
    /**
     * Set by openFromMenu. bird() and the lifecycle calls on the browser rely on it, so
     * openFromMenu must run first.
     */
    private BrowserActivity browser;

    @Before
    public void setUp() throws Exception {
        receiver = new FeedbackReceiver(0);
        // Tests that need another mode or upload url call AppConfig.init() again and set fields on
        // what it returns.
        AppConfig config = AppConfig.init();
        config.mode = BugMode.POST;
        // Off by default so no bird window is added. The tests that need the bird turn it on
        // through the screen or the config.
        config.setFloatingVisible(false);
        config.uploadUrl = receiver.url();
    }

    @After
    public void tearDown() {
        receiver.close();
    }

    @Test
    public void menuItemOpensTheScreenWithTheSavedDraft() {
        // The draft is stored before the screen opens, under the "woodPecker" file's "bugInfo"
        // key, which the screen reads into its description.
        RuntimeEnvironment.getApplication().getSharedPreferences("woodPecker", Context.MODE_PRIVATE).edit()
                .putString("bugInfo", "Video stalls").commit();
        BugsreportActivity screen = openFromMenu().get();
        View root = screen.getWindow().getDecorView();
        // The first TextView in tree order is the title, since views() walks depth-first from the
        // root.
        assertEquals(text(R.string.dialog_title), views(root, TextView.class).get(0).getText().toString());
        List<EditText> fields = views(root, EditText.class);
        // POST mode: the description alone, no type boxes or user name.
        assertEquals(1, fields.size());
        assertEquals("Video stalls", fields.get(0).getText().toString());
        assertTrue(views(root, CheckBox.class).isEmpty());
        assertNotNull(addPhotoButton(screen));
        assertEquals(text(R.string.bugreport_submit), label(sendButton(screen)));
    }

    @Test
    public void sendUploadsTheReportThenThanksAndCloses() throws Exception {
        BugsreportActivity screen = openFromMenu().get();
        // Padded on both sides: the upload must carry the trimmed "Crash on reload".
        describe(screen, "  Crash on reload ");
        sendButton(screen).performClick();
        // While the upload runs, the send button is disabled and relabelled, so a second tap
        // cannot send twice.
        assertFalse(sendButton(screen).isClickable());
        assertEquals(text(R.string.bugreport_sending), label(sendButton(screen)));
        waitFor(() -> screen.isFinishing());
        assertEquals(1, receiver.reports.size());
        FeedbackReceiver.Report report = receiver.reports.get(0);
        assertEquals("1110000000000000", report.fields.get("verhead"));
        assertEquals("Crash on reload", report.fields.get("content"));
        assertEquals("0", report.fields.get("report_type"));
        assertTrue(report.files.isEmpty());
        assertEquals(text(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReceiversIdReachesTheIssueDialog() throws Exception {
        // ISSUE mode adds the type check boxes and a user-name field. The second EditText is the
        // user name.
        AppConfig.init().mode = BugMode.ISSUE;
        BugsreportActivity screen = openFromMenu().get();
        View root = screen.getWindow().getDecorView();
        views(root, CheckBox.class).get(1).performClick();
        describe(screen, "Text overlaps");
        views(root, EditText.class).get(1).setText("ana");
        sendButton(screen).performClick();
        // The issue dialog appears only after the receiver has answered, so waiting for it also
        // means the report has arrived.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        FeedbackReceiver.Report report = receiver.reports.get(0);
        assertEquals("ana", report.fields.get("username"));
        assertEquals("1", report.fields.get("report_type"));
        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The positive button copies the receiver's report id to the clipboard and closes the
        // screen.
        assertEquals(report.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pickedPictureShowsAndItsCornerRemovesIt() throws Exception {
        BugsreportActivity screen = openFromMenu().get();
        // A 1600 x 1200 picture, larger than any thumbnail, so the decode size check below means
        // something.
        BitmapActionView thumbnail = pickPicture(screen, 1600, 1200);
        assertEquals(text(R.string.bugreport_photo_added), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(thumbnail.imagePath).exists());
        // A camera-sized photo is decoded near the thumbnail's size, not at full resolution.
        assertTrue(thumbnail.overlay.getWidth() <= 2 * thumbnail.getLayoutParams().width);
        // Taps 4 px inside the top-right corner, the thumbnail's remove spot. Its file is deleted
        // and the add button comes back.
        tap(thumbnail, thumbnail.getWidth() - 4, 4);
        assertTrue(thumbnails(screen).isEmpty());
        assertFalse(new File(thumbnail.imagePath).exists());
        assertNotNull(addPhotoButton(screen));
    }

    @Test
    public void floatingBirdTapSendsAScreenshotOfTheBrowser() throws Exception {
        BugsreportActivity screen = openFromMenu().get();
        // View id 2 opens a ToggleDialog, whose icon turns the floating bird on.
        screen.findViewById(2).performClick();
        ((ToggleDialog) ShadowDialog.getLatestDialog()).icon.performClick();
        assertTrue(AppConfig.isFloatingVisible());
        screen.finish();
        // The bird is added when the browser resumes, so the test finishes the screen and resumes
        // the browser by hand.
        instrumentation().callActivityOnResume(browser);
        FloatBirdView bird = bird();
        assertNotNull(bird);

        tap(bird, 10, 10);
        // A tap on the bird starts the feedback screen with the screenshot file's path in
        // "screenShotName". That path must come back as the first thumbnail and be uploaded.
        Intent intent = shadowOf(browser).getNextStartedActivity();
        String shot = intent.getStringExtra("screenShotName");
        BugsreportActivity withShot = follow(intent).get();
        assertEquals(shot, thumbnails(withShot).get(0).imagePath);
        describe(withShot, "Menu misplaced");
        sendButton(withShot).performClick();
        waitFor(() -> withShot.isFinishing());
        FeedbackReceiver.Upload upload = receiver.reports.get(0).files.get(0);
        assertEquals("ufile[]", upload.field);
        assertEquals(shot, upload.filename);
        // ISO-8859-1 maps each byte to one char and back, so comparing the strings compares the
        // uploaded bytes with the file's exactly.
        assertEquals(new String(Files.readAllBytes(new File(shot).toPath()), "ISO-8859-1"),
                new String(upload.data, "ISO-8859-1"));

        // The browser leaving the front takes the bird away.
        instrumentation().callActivityOnPause(browser);
        assertNull(bird());
    }

    @Test
    public void doodleSavedOnThePictureUpdatesTheThumbnail() throws Exception {
        BugsreportActivity screen = openFromMenu().get();
        BitmapActionView thumbnail = pickPicture(screen, 200, 100);
        // Taps 4 px inside the bottom-left corner, which opens the doodle editor for a result on
        // the picture's path.
        tap(thumbnail, 4, thumbnail.getHeight() - 4);
        Intent doodle = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SGActivity.class.getName(), doodle.getComponent().getClassName());
        assertEquals(thumbnail.imagePath, doodle.getStringExtra("imgpath"));

        SGActivity editor = Robolectric.buildActivity(SGActivity.class, doodle).setup().get();
        // The editor's drawing view is only measured once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        DoodleView canvas = (DoodleView) editor.findViewById(R.id.doodle_view);
        touch(canvas, MotionEvent.ACTION_DOWN, 10, 10);
        // One stroke from (10, 10) to 10 px short of the far corner, then a frame is drawn before
        // saving.
        touch(canvas, MotionEvent.ACTION_MOVE, canvas.getWidth() - 10, canvas.getHeight() - 10);
        draw(canvas);
        editor.findViewById(R.id.doodle_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("doodleScreenshot", false));
        // Saving writes the doodle into the picture file itself, so red appears in the file before
        // the screen hears of the result.
        assertTrue(hasRed(BitmapFactory.decodeFile(thumbnail.imagePath)));

        // The result is handed to the feedback screen by hand. Its thumbnail must reload and show
        // the red too.
        shadowOf(screen).receiveResult(doodle, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(hasRed(thumbnails(screen).get(0).overlay));

        SGActivity cancelled = Robolectric.buildActivity(SGActivity.class, doodle).setup().get();
        // Cancel still returns a result intent, with RESULT_CANCELED.
        cancelled.findViewById(R.id.doodle_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNotNull(shadowOf(cancelled).getResultIntent());
    }

    // Rules the jobs rest on.

    @Test
    public void emptyDescriptionIsRefusedAndNothingIsSent() throws Exception {
        BugsreportActivity screen = openFromMenu().get();
        // Whitespace only counts as empty: a toast, send stays enabled, and nothing reaches the
        // receiver.
        describe(screen, "   ");
        sendButton(screen).performClick();
        assertEquals(text(R.string.bugreport_input_null), ShadowToast.getTextOfLatestToast());
        assertTrue(sendButton(screen).isClickable());
        assertTrue(receiver.reports.isEmpty());
    }

    @Test
    public void refusedOrUnansweredUploadTellsSoAndReenablesSend() throws Exception {
        BugsreportActivity screen = openFromMenu().get();
        describe(screen, "Blank page");
        // A path the receiver does not serve gives the feedback_failed toast.
        AppConfig.init().uploadUrl = receiver.url().replace(FeedbackReceiver.PATH, "/elsewhere");
        sendButton(screen).performClick();
        waitFor(() -> sendButton(screen).isClickable());
        assertEquals(text(R.string.feedback_failed), ShadowToast.getTextOfLatestToast());

        // With the receiver closed nothing answers, which gives the separate
        // feedback_network_failed toast. Both failures re-enable send and keep the screen open.
        receiver.close();
        AppConfig.init().uploadUrl = receiver.url();
        sendButton(screen).performClick();
        waitFor(() -> sendButton(screen).isClickable());
        assertEquals(text(R.string.feedback_network_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(text(R.string.bugreport_submit), label(sendButton(screen)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void issueWithoutUserNameIsSentOnlyOnceConfirmed() throws Exception {
        AppConfig.init().mode = BugMode.ISSUE;
        BugsreportActivity screen = openFromMenu().get();
        describe(screen, "Tabs lost");
        // With no user name in ISSUE mode, send first asks. The negative answer sends nothing and
        // re-enables send, and the positive one uploads without a username field.
        sendButton(screen).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        answer(question, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(sendButton(screen).isClickable());
        sendButton(screen).performClick();
        AlertDialog confirmed = ShadowAlertDialog.getLatestAlertDialog();
        answer(confirmed, DialogInterface.BUTTON_POSITIVE);
        // The receiver's answer brings the issue dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirmed);
        assertEquals(1, receiver.reports.size());
        assertEquals("Tabs lost", receiver.reports.get(0).fields.get("content"));
        assertNull(receiver.reports.get(0).fields.get("username"));
    }

    @Test
    public void draftAndPicturesAreKeptWhenTheScreenStops() throws Exception {
        ActivityController<BugsreportActivity> controller = openFromMenu();
        BitmapActionView thumbnail = pickPicture(controller.get(), 200, 100);
        describe(controller.get(), "Slow start");
        // Pausing and stopping saves the draft and the picture list. A new screen built without an
        // intent must restore both.
        controller.pause().stop();
        BugsreportActivity again = Robolectric.buildActivity(BugsreportActivity.class).setup().get();
        assertEquals("Slow start", views(again.getWindow().getDecorView(), EditText.class).get(0).getText().toString());
        assertEquals(thumbnail.imagePath, thumbnails(again).get(0).imagePath);
    }

    @Test
    public void draggedBirdSnapsToTheNearerEdge() {
        // Turned on before the browser resumes, so the bird is added at once.
        AppConfig.init().setFloatingVisible(true);
        openFromMenu();
        instrumentation().callActivityOnResume(browser);
        FloatBirdView bird = bird();
        int screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        touch(bird, MotionEvent.ACTION_DOWN, 20, 100);
        touch(bird, MotionEvent.ACTION_MOVE, screenWidth - 30, 150);
        touch(bird, MotionEvent.ACTION_UP, screenWidth - 30, 150);
        // Released nearer the right edge, x snaps to screenWidth - birdWidth * 3 / 5. With
        // birdWidth 100 that is screenWidth - 60, and y keeps the release's 150.
        assertEquals(screenWidth - bird.birdWidth * 3 / 5, bird.windowParams.x);
        assertEquals(150, bird.windowParams.y);
        touch(bird, MotionEvent.ACTION_DOWN, screenWidth - 30, 150);
        touch(bird, MotionEvent.ACTION_MOVE, 40, 120);
        touch(bird, MotionEvent.ACTION_UP, 40, 120);
        // Released nearer the left edge, x snaps to -(birdWidth / 5), for example -20 with
        // birdWidth 100.
        assertEquals(-(bird.birdWidth / 5), bird.windowParams.x);
        // A drag is not a tap: the screen was not opened again.
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    /** Starts the program, clicks the bottom bar's Menu and its Feedback item, and follows the intent it starts. */
    private ActivityController<BugsreportActivity> openFromMenu() {
        // Each call starts the program again and replaces browser.
        browser = Start.start(Start.launcher());
        ((WebWindow) NavigatorBase.current.getCurrentPage()).windowCountBar.getChildAt(0).performClick();
        // Settles after the Menu tap before the item with id 1 is looked for in the top view.
        settle();
        NavigatorBase.current.getTopView().findViewById(1).performClick();
        settle();
        return follow(shadowOf(browser).getNextStartedActivity());
    }

    private static ActivityController<BugsreportActivity> follow(Intent intent) {
        // Fails early when the intent is for another activity. setup() takes the screen to the
        // resumed state.
        assertEquals(BugsreportActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BugsreportActivity.class, intent).setup();
    }

    private static void settle() {
        // The menu asks the bookmark worker whether the page is bookmarked, so its looper is idled
        // before the clock advances 600 ms.
        shadowOf(BookmarkManager.getInstance().handler.getLooper()).idle();
        Start.advance(600);
    }

    /** Runs the main looper until the condition holds, while the upload runs on its own thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Unlike DownloadPageTest.until, this fails inside the loop as soon as 20 s pass, and
        // never advances the program's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks a dialog's button; the dialog hands the click on through the main looper. */
    private static void answer(AlertDialog dialog, int button) {
        // Without idling the main looper, the dialog's listener would not run before the next
        // assertion.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The add button opens the picker (request 23); a picture file comes back and shows as the thumbnail. */
    private static BitmapActionView pickPicture(BugsreportActivity screen, int width, int height) throws Exception {
        addPhotoButton(screen).performClick();
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The picker is started for result 23, and the pick intent rides inside the started
        // intent's EXTRA_INTENT.
        assertEquals(23, started.requestCode);
        assertEquals(Intent.ACTION_PICK, ((Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A plain white picture, so any red that hasRed finds later can only come from the doodle.
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        File file = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the picture's file URI as the picker's answer. A frame is then drawn before the
        // first thumbnail is returned.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        draw(screen.getWindow().getDecorView());
        return thumbnails(screen).get(0);
    }

    /** Android's side of the browser's lifecycle, as it pauses and resumes activities. */
    private static Instrumentation instrumentation() {
        // Robolectric's ActivityThread gives the Instrumentation used to pause and resume the
        // browser directly.
        return ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
    }

    private FloatBirdView bird() {
        // The bird is a window added through the browser's WindowManager, not a child of its view
        // tree, so the shadow's list of added views is searched.
        ShadowWindowManagerImpl windows = Shadow.extract(browser.getWindowManager());
        for (View view : windows.getViews()) {
            if (view instanceof FloatBirdView) {
                return (FloatBirdView) view;
            }
        }
        return null;
    }

    private static SubmitProgressView sendButton(Activity screen) {
        // Id 0 is the send button, a SubmitProgressView whose first TextView holds its label.
        return (SubmitProgressView) screen.findViewById(0);
    }

    private static View addPhotoButton(Activity screen) {
        for (ImageView view : views(screen.getWindow().getDecorView(), ImageView.class)) {
            // Id 3 marks the add-photo image. null means the button is not shown, as while a
            // picture is attached.
            if (view.getId() == 3) {
                return view;
            }
        }
        return null;
    }

    private static List<BitmapActionView> thumbnails(Activity screen) {
        return views(screen.getWindow().getDecorView(), BitmapActionView.class);
    }

    private static void describe(Activity screen, String description) {
        views(screen.getWindow().getDecorView(), EditText.class).get(0).setText(description);
    }

    private static String label(View button) {
        return views(button, TextView.class).get(0).getText().toString();
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself counts, then children depth-first in order, so index 0 is the first
        // match in tree order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and meta state is 0. The event is recycled once
        // dispatched, so it must not be kept.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Draws a frame of the view, as the screen would. */
    private static void draw(View view) {
        // The bitmap takes the view's current size, so the view must have been laid out.
        // Bitmap.createBitmap throws for a width or height of 0.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static boolean hasRed(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Counts a pixel as red when red is above 200 and green and blue are below 80, and
                // stops at the first such pixel, scanning column by column.
                if (Color.red(pixel) > 200 && Color.green(pixel) < 80 && Color.blue(pixel) < 80) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(int id) {
        // Resolves a string resource against the application, so assertions follow the app's
        // texts.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
