package com.alrivik.feature.downloadpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrivik.BrowserActivity;
import com.alrivik.Start;
import com.alrivik.feature.bookmark.model.BookmarkManager;
import com.alrivik.feature.downloadpage.view.DownloadStoreView;
import com.alrivik.feature.downloadpage.view.util.StorageUsageListener;
import com.alrivik.feature.downloadpage.view.util.StorageUsageMonitor;
import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.services.download.DownloadManagerHolder;
import com.alrivik.ui.window.stack.NavigatorBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The download page as a user opens and closes it from the main menu, with no tasks stored, and
 * its storage bar. The jobs on tasks are in DownloadTaskTest; the helpers here serve both.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPageTest {

    @Before
    public void stoppedMonitor() {
        // A process starts with the storage poller stopped; the sandbox keeps statics between tests.
        StorageUsageMonitor.getInstance().running = false;
    }

    /** Runs the main looper until the condition holds (background threads and transfers go on meanwhile). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall-clock time, since transfers run on real threads that the fake clock
        // does not drive.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background threads time to post their results to the main
            // looper.
            Thread.sleep(20);
        }
        // The fake clock moves on even when the condition held at once. The condition is checked
        // again afterwards, so a state that flips back still fails.
        Start.advance(600);
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    static WebWindow webWindow() {
        return (WebWindow) NavigatorBase.current.getRootPage();
    }

    /** Menu button, then the menu's Download item; returns the page once its task list is loaded. */
    static DownloadPageWindow openPage() throws InterruptedException {
        // Child 0 of the bottom bar is the Menu button.
        webWindow().windowCountBar.getChildAt(0).performClick();
        // the menu asks the bookmark worker whether the page is bookmarked
        shadowOf(BookmarkManager.getInstance().handler.getLooper()).idle();
        Start.advance(600);
        NavigatorBase.current.getTopView().findViewById(3).performClick();
        Start.advance(600);
        DownloadPageWindow page = (DownloadPageWindow) NavigatorBase.current.getCurrentPage();
        // Either the empty view or at least one row means the task list has come back.
        until(() -> page.emptyView.getVisibility() == View.VISIBLE || list(page).getChildCount() > 0);
        return page;
    }

    static RecyclerView list(DownloadPageWindow page) {
        // These child indexes follow the page's layout and change with it.
        return (RecyclerView) page.contentLayout.getChildAt(2);
    }

    static DownloadStoreView storageBar(DownloadPageWindow page) {
        return (DownloadStoreView) page.container.getChildAt(1);
    }

    /** Sets the size of the device's external storage, where the download directory is. */
    static void storage(int blocks, int freeBlocks) {
        // Total, free and available blocks are set alike. With the shadow's 4096-byte blocks, 250
        // free blocks is 1,024,000 bytes, shown as "1000KB".
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, freeBlocks, freeBlocks);
    }

    @Test
    public void menuItemOpensThePageWithTheEmptyViewAndTheStorageBar() throws Exception {
        Start.start(Start.launcher());
        DownloadPageWindow page = openPage();
        assertEquals("Downloads", ((TextView) ((ViewGroup) page.titleBar.view).getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        assertEquals(0, list(page).getChildCount());
        assertTrue(storageBar(page).isShown());
    }

    @Test
    public void backKeyAndTitleBackCloseThePageStopThePollingAndLetItGo() throws Exception {
        BrowserActivity activity = Start.start(Start.launcher());
        storage(1000, 250);
        List<StorageUsageListener> listeners = StorageUsageMonitor.getInstance().listeners;
        List<Object> observers = DownloadManagerHolder.getManager().pendingTasks;
        // The counts are taken before opening, so the page's own presenters are the only ones
        // expected to come and go.
        int listening = listeners.size(), observing = observers.size();
        openPage();
        Start.press(activity, KeyEvent.KEYCODE_BACK);
        Start.advance(600);
        assertTrue(NavigatorBase.current.getCurrentPage() instanceof WebWindow);

        DownloadPageWindow page = openPage();
        ((ViewGroup) page.titleBar.view).getChildAt(0).performClick();
        Start.advance(600);
        assertTrue(NavigatorBase.current.getCurrentPage() instanceof WebWindow);
        TextView status = storageBar(page).contentView;
        String shown = status.getText().toString();
        storage(1000, 500);
        // The storage changes and the clock runs well past the bar's update time. Unchanged text
        // shows the closed page's poller is stopped.
        Start.advance(20000);
        assertEquals(shown, status.getText().toString());
        // each opening made a presenter; the closed pages' ones are held no more
        assertEquals(listening, listeners.size());
        assertEquals(observing, observers.size());
    }

    @Test
    public void storageBarShowsTheUsedShareAndTheFreeSizeAndFollowsIt() throws Exception {
        Start.start(Start.launcher());
        storage(1000, 250);
        DownloadPageWindow page = openPage();
        Start.advance(1500);
        ProgressBar bar = storageBar(page).progressBar;
        // 750 of 1000 blocks are used, which is 75 percent.
        assertEquals(75, bar.getProgress());
        assertEquals("Free space: 1000KB", storageBar(page).contentView.getText().toString());

        storage(1000, 500);
        // The wait is longer than one poll, so the bar must have read the storage again.
        Start.advance(10000 + 1500);
        assertEquals(50, bar.getProgress());
        // 500 blocks of 4096 bytes is 2,048,000 bytes, and 2,048,000 / 1,048,576 is 1.953, shown
        // as "1.95MB".
        assertEquals("Free space: 1.95MB", storageBar(page).contentView.getText().toString());
    }
}
