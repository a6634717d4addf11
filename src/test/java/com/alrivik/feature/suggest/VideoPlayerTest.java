/*
 * Tests the page video player without a real media stack. Setup loads a page from the loopback
 * server, asks the page's controller for a video view, mounts its PlayerView in the page and takes
 * the Robolectric shadow of the VideoView inside. The tests fire the shadow's prepared, completion
 * and error listeners themselves and advance the scheduler. They then read control bars by numeric
 * id, button labels, seek progress, requested orientation, dialogs and toasts. The active network
 * is set through the ConnectivityManager shadow, Wi-Fi by default, so playing asks first only in
 * the test that switches to mobile.
 */
package com.alrivik.feature.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.alrivik.BrowserActivity;
import com.alrivik.Loopback;
import com.alrivik.Start;
import com.alrivik.feature.video.VideoViewProxy;
import com.alrivik.feature.video.player.PlayerView;
import com.alrivik.ui.dialog2.BaseDialog;
import com.alrivik.ui.window.stack.NavigatorBase;
import com.browser.pro.R;
import com.uc.media.interfaces.PlayerType;
import com.uc.media.interfaces.VideoViewParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The video player of a page: the engine asks the page's WebController for a video view, puts it
 * into the page and drives it; the media events come from Robolectric's VideoView.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private Loopback web;
    private BrowserActivity activity;
    private WebWindow window;
    /**
     * The handle the engine gets; player is its view and surface the VideoView inside that.
     */
    private VideoViewProxy video;
    private PlayerView player;
    private VideoView surface;
    /**
     * Shadow of surface: holds the listeners the player registered, and the path and duration it
     * reports.
     */
    private ShadowVideoView media;

    @Before
    public void openPageWithVideo() throws Exception {
        web = new Loopback();
        // Starts the browser on an ACTION_VIEW intent for the page, so the current page is that
        // page's window.
        activity = Start.start(new Intent(Intent.ACTION_VIEW, Uri.parse(web.page("/clip", "Clip page"))));
        window = (WebWindow) NavigatorBase.current.getCurrentPage();
        video = (VideoViewProxy) window.controller.createVideoView(new VideoViewParams());
        player = (PlayerView) video.getView();
        // A fixed 600 px height gives the player and its seek bar a size, which the touch helpers
        // need for their coordinates.
        window.contentView.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        // The player's first child is its VideoView; the tests take child 1 as the layer that
        // receives taps.
        surface = (VideoView) player.getChildAt(0);
        media = shadowOf(surface);
        // Wi-Fi by default, so a play does not bring up the mobile-network warning.
        network(ConnectivityManager.TYPE_WIFI);
        // Runs the tasks already due on the main looper before each test starts.
        Start.advance(0);
    }

    @After
    public void close() {
        // Closes the loopback server after each test.
        web.close();
    }

    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected one of the given type.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Loads a 200 s video and lets the media player report it prepared. */
    private void loadPrepared() {
        video.setTitleAndPageUrl("Clip", window.getUrl());
        video.setVideoPath(web.url("/clip.mp4"), null);
        // 200000 ms is set before the prepared call, so the player reads a 200 s duration.
        media.setDuration(200000);
        // The shadow only stores the listener, so the test calls it as the media player would.
        media.getOnPreparedListener().onPrepared(new MediaPlayer());
    }

    private ViewGroup bar(int id) {
        // Bars and buttons are looked up by the plain numeric ids the player gives them.
        return (ViewGroup) player.findViewById(id);
    }

    private TextView miniPlay() {
        // The play button is the first child of bar 10; its text names the action a tap would
        // take.
        return (TextView) bar(10).getChildAt(0);
    }

    private void click(int barId, int child) {
        // Clicks the child at index child of the bar whose id is barId.
        bar(barId).getChildAt(child).performClick();
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and y is the view's vertical middle.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        // The event goes through the view's own touch handling, as a finger's would. It is
        // recycled afterwards because obtain takes it from a pool.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static float at(SeekBar seek, float fraction) {
        // Maps a fraction to an x on the track between the paddings. With width 220 and 10 px
        // paddings, 0.25 gives 10 + 0.25 × 200 = 60.
        return seek.getPaddingLeft() + fraction * (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight());
    }

    private Dialog warning() {
        // The newest dialog Robolectric has seen; it must exist and still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void createAnswersWithThePlayerViewAndItsControls() {
        assertEquals(PlayerType.APOLLO, video.getVideoViewType());
        // Outside full screen, bar 2 is visible and bar 1 is gone.
        assertEquals(View.VISIBLE, bar(2).getVisibility());
        assertEquals(View.GONE, bar(1).getVisibility());
        assertTrue(bar(10).isShown());
    }

    @Test
    public void loadPreparesTheVideoAndTheTitleShowsInFullScreen() {
        loadPrepared();
        assertEquals(web.url("/clip.mp4"), media.getVideoPath());
        // state keeps the source and the page URL given as referer, and after prepare it holds the
        // ready flag and the duration.
        assertEquals(web.url("/clip.mp4"), player.state.source);
        assertEquals(window.getUrl(), player.state.referer);
        assertTrue(player.state.ready);
        assertEquals(200000, player.state.duration);

        // Child 2 of bar 10 switches to full screen, where bar 20 shows the title given with
        // setTitleAndPageUrl.
        click(10, 2);
        assertEquals("Clip", ((TextView) bar(20).getChildAt(1)).getText().toString());
    }

    @Test
    public void playButtonsStartAndPauseAndThePositionFollowsUntilCompletion() {
        loadPrepared();
        SeekBar seek = (SeekBar) bar(10).getChildAt(1);
        miniPlay().performClick();
        assertTrue(surface.isPlaying());
        assertEquals(activity.getString(R.string.video_pause), miniPlay().getText().toString());
        // Bar 22's button shows the same label as the mini button.
        assertEquals(activity.getString(R.string.video_pause), ((TextView) bar(22).getChildAt(0)).getText().toString());

        surface.seekTo(50000);
        Start.advance(250);
        // 50 s of 200 s is a quarter, and progress reads 250, so the bar counts the duration in
        // thousandths. The 250 ms advance lets the position update run.
        assertEquals(250, seek.getProgress());

        // The button in bar 22 pauses as well.
        click(22, 0);
        assertFalse(surface.isPlaying());
        assertEquals(activity.getString(R.string.video_play), miniPlay().getText().toString());

        miniPlay().performClick();
        // After completion the label goes back to play and the position is no longer followed: a
        // seek to 100 s still leaves progress at 250 a second later.
        media.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(activity.getString(R.string.video_play), miniPlay().getText().toString());
        surface.seekTo(100000);
        Start.advance(1000);
        assertEquals(250, seek.getProgress());
    }

    @Test
    public void tapShowsOrHidesTheControlsAndTheyHideAfterFiveSecondsUnlessSeeking() {
        loadPrepared();
        View controls = player.getChildAt(1);
        // The controls are showing after prepare, so the first tap on this layer hides them.
        controls.performClick();
        assertEquals(View.GONE, bar(10).getVisibility());
        controls.performClick();
        assertEquals(View.VISIBLE, bar(10).getVisibility());
        // Five seconds without input hide the controls again.
        Start.advance(5000);
        assertEquals(View.GONE, bar(10).getVisibility());

        controls.performClick();
        SeekBar seek = (SeekBar) bar(10).getChildAt(1);
        touch(seek, MotionEvent.ACTION_DOWN, at(seek, 0.1f));
        touch(seek, MotionEvent.ACTION_MOVE, at(seek, 0.5f));
        // While a finger is on the seek bar, six seconds pass without the controls hiding.
        Start.advance(6000);
        assertEquals(View.VISIBLE, bar(10).getVisibility());
        touch(seek, MotionEvent.ACTION_UP, at(seek, 0.5f));
        // Once the finger is released, the five-second hide applies again.
        Start.advance(5000);
        assertEquals(View.GONE, bar(10).getVisibility());
    }

    @Test
    public void draggingTheSeekBarMovesToTheFractionOnRelease() {
        loadPrepared();
        SeekBar seek = (SeekBar) bar(10).getChildAt(1);
        touch(seek, MotionEvent.ACTION_DOWN, at(seek, 0.6f));
        touch(seek, MotionEvent.ACTION_MOVE, at(seek, 0.25f));
        // Moving does not seek: the position stays 0 until release.
        assertEquals(0, surface.getCurrentPosition());
        touch(seek, MotionEvent.ACTION_UP, at(seek, 0.25f));
        // 0.25 of 200000 ms is 50000; the 400 ms of slack covers pixel positions rounding to
        // progress steps.
        assertEquals(50000, surface.getCurrentPosition(), 400);
    }

    @Test
    public void fullScreenButtonEntersAndTopBarBackOrBackKeyLeaves() {
        loadPrepared();
        click(10, 2);
        assertEquals(View.VISIBLE, bar(1).getVisibility());
        assertEquals(View.GONE, bar(2).getVisibility());
        // Full screen shows bar 1 in place of bar 2 and asks for sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // Android turns the screen as asked; the page and its player stay.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Swaps width and height in dp, as a turned screen would.
        landscape.screenWidthDp = landscape.screenHeightDp;
        landscape.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
        Start.browser.configurationChange(landscape);
        // The same activity after the change means it was not recreated, so full screen and the
        // player are kept.
        assertSame(activity, Start.browser.get());
        assertEquals(View.VISIBLE, bar(1).getVisibility());
        assertTrue(player.isAttachedToWindow());

        // The first child of bar 20 leaves full screen and asks for portrait again.
        click(20, 0);
        assertEquals(View.GONE, bar(1).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        click(10, 2);
        // Back in full screen only leaves full screen: the window stays on the page instead of
        // going to the home page.
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, bar(2).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(window.isHomePage());
    }

    @Test
    public void lockButtonShowsOnlyTheLockAndUnlocksAgain() {
        loadPrepared();
        click(10, 2);
        // View 24 is the lock button shown in full screen.
        View lock = player.findViewById(24);
        lock.performClick();
        // When locked, bars 20 and 22 hide, while bar 21, view 23 and the lock itself stay
        // visible.
        assertEquals(View.GONE, bar(20).getVisibility());
        assertEquals(View.GONE, bar(22).getVisibility());
        assertEquals(View.VISIBLE, bar(21).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(23).getVisibility());
        assertEquals(View.VISIBLE, lock.getVisibility());

        lock.performClick();
        // Unlocking restores bars 20 and 22 and hides bar 21.
        assertEquals(View.VISIBLE, bar(20).getVisibility());
        assertEquals(View.VISIBLE, bar(22).getVisibility());
        assertEquals(View.GONE, bar(21).getVisibility());
    }

    @Test
    public void offWifiPlayAsksFirstAndLeavingWifiPauses() {
        loadPrepared();
        network(ConnectivityManager.TYPE_MOBILE);
        miniPlay().performClick();
        // On mobile data a play first shows the warning; its negative button keeps the video
        // stopped.
        warning().findViewById(BaseDialog.negativeId).performClick();
        assertFalse(surface.isPlaying());

        miniPlay().performClick();
        // The positive button starts playing.
        warning().findViewById(BaseDialog.positiveId).performClick();
        assertTrue(surface.isPlaying());

        video.pause();
        network(ConnectivityManager.TYPE_WIFI);
        // On Wi-Fi, start plays without a warning.
        video.start();
        assertTrue(surface.isPlaying());
        network(ConnectivityManager.TYPE_MOBILE);
        // The connectivity broadcast, delivered by advance(0), makes the player pause on the
        // mobile network and show the warning again.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Start.advance(0);
        assertFalse(surface.isPlaying());
        warning();
    }

    /** The tip follows the error-code table: a range, listed codes, and the fallback for others. */
    @Test
    public void playerErrorShowsTheTipOfItsCode() {
        loadPrepared();
        int[][] cases = {{MediaPlayer.MEDIA_ERROR_IO, R.string.video_error_tips_net},
                {-5500, R.string.video_error_tips_net_check}, {-5, R.string.video_error_tips_read},
                {-2, R.string.video_error_tips_unknown}, {-14, R.string.video_error_tips_format},
                {-1, R.string.video_error_tips_play}, {-4242, R.string.video_error_tips_play}};
        for (int[] c : cases) {
            // The error kind stays MEDIA_ERROR_UNKNOWN and the code goes in as the extra, so the
            // extra picks the tip.
            media.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, c[0]);
            assertEquals(activity.getString(c[1]), ShadowToast.getTextOfLatestToast());
        }
        // Without an extra code the error's own kind is looked up: 100 is not listed.
        media.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals(activity.getString(R.string.video_error_tips_play), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityPausePausesThePlayerAndDestroyStopsItsEvents() {
        loadPrepared();
        video.start();
        assertTrue(surface.isPlaying());
        // Calls onPause as the system would, which pauses the player.
        new Instrumentation().callActivityOnPause(activity);
        assertFalse(surface.isPlaying());

        video.destroy();
        // After destroy the view reports no player type.
        assertEquals(PlayerType.UNKNOWN, video.getVideoViewType());
        media.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        // No toast at all: the error after destroy is not shown, and none came earlier in this
        // test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
