/*
 * Drives the browser's downloads end to end under Robolectric: a Loopback server supplies BODY,
 * offer() fires the web view's download listener, and the dialogs, page rows and toasts are
 * clicked as a user would. HeldFile can stop a response part-way, so a transfer can be caught half
 * done, paused and resumed, and its ranges list records what each request asked for. Results are
 * read from the manager's store by generated id, from the store's SQLite table, and from the bytes
 * on disk. Each test waits with DownloadPageTest.until for a task state plus Transfers.idle()
 * before it checks the file.
 */
package com.alrivik.feature.downloadpage;

import static com.alrivik.feature.downloadpage.DownloadPageTest.list;
import static com.alrivik.feature.downloadpage.DownloadPageTest.openPage;
import static com.alrivik.feature.downloadpage.DownloadPageTest.until;
import static com.alrivik.feature.downloadpage.DownloadPageTest.webWindow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrivik.BrowserActivity;
import com.alrivik.Loopback;
import com.alrivik.Start;
import com.alrivik.config.StoragePaths;
import com.alrivik.services.download.DownloadManagerHolder;
import com.alrivik.services.download.DownloadTask;
import com.alrivik.ui.dialog2.BaseDialog;
import com.alrivik.ui.dialog2.DownloadDialog;
import com.alrivik.ui.window.stack.NavigatorBase;
import com.browser.pro.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.ucweblib.filedownloader.Transfers;
import com.ucweblib.filedownloader.util.IdGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Downloads as a user makes and handles them: a link's confirm dialog, the transfer, the page's
 * rows (progress, pause and resume, open, delete, redownload) and the finished toast. Each test
 * uses its own file, since the task store lives as long as the process.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    /**
     * 40000 bytes, shown by the app as 39.1KB (40000 / 1024 = 39.06) and at half as 19.5KB (20000
     * / 1024 = 19.53).
     */
    static final byte[] BODY = new byte[40000];

    static {
        // Fills the body with the low byte of i * 31, so bytes written at the wrong offset or
        // twice make assertArrayEquals fail, which an all-zero body would hide.
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) (i * 31);
        }
    }

    /** Serves BODY with ranges; a request without one stops at holdAt until released. */
    static final class HeldFile implements HttpHandler {
        /**
         * Byte offset where a request without a Range header stops. With BODY.length nothing is
         * held, and the handler only serves the whole file and records ranges.
         */
        final int holdAt;
        /**
         * Counted down by a test to let a held response send the rest. await gives up after 10 s,
         * and the response then ends short.
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * One entry per request, in arrival order. A CopyOnWriteArrayList, since the server's
         * threads add to it while the test thread reads it.
         */
        final List<String> ranges = new CopyOnWriteArrayList<>();

        HeldFile(int holdAt) {
            this.holdAt = holdAt;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            // The header decides both the status code and the starting offset, for example
            // "bytes=20000-" gives from = 20000 and a 206.
            String range = exchange.getRequestHeaders().getFirst("Range");
            // String.valueOf turns a missing header into "null", which is why the tests expect
            // strings such as "[null, bytes=20000-]".
            ranges.add(String.valueOf(range));
            // Drops every non-digit, so "bytes=20000-" parses to 20000.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // A ranged request is never held: it gets everything from its offset to the end of
            // BODY.
            int held = range == null ? holdAt : BODY.length;
            // The declared length always runs to the end of BODY. For a first request held at
            // 20000 it is 40000, so the client sees an incomplete body until release.
            exchange.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY, from, held - from);
                out.flush();
                // Blocks after the first part has been flushed. The client therefore already has
                // holdAt bytes, which startHalf waits for, while the response stays open.
                if (held < BODY.length && release.await(10, TimeUnit.SECONDS)) {
                    out.write(BODY, held, BODY.length - held);
                }
            } catch (IOException | InterruptedException e) {
                // the client went away: a pause
            }
        }
    }

    /**
     * The file a task with this name is saved to, under StoragePaths.getDownloadDir().
     */
    static String path(String name) {
        return StoragePaths.getDownloadDir() + File.separator + name;
    }

    static DownloadTask task(String url, String name) {
        // The store key depends on both url and path, so the same name from another url is a
        // different task. The tests expect null when no task exists, as after a cancelled dialog.
        return DownloadManagerHolder.getManager().store.get(IdGenerator.generateId(url, path(name)));
    }

    static boolean inTable(DownloadTask task) {
        // Reads the persisted table directly rather than the in-memory store, to show that the
        // task was written out. The cursor is closed by try-with-resources.
        try (Cursor row = DownloadManagerHolder.getManager().store.database.db.rawQuery(
                "SELECT path FROM task WHERE id=?", new String[]{String.valueOf(task.id)})) {
            // True only when a row exists and its path matches the task's. An empty cursor gives
            // false, which the delete test relies on.
            return row.moveToFirst() && task.path.equals(row.getString(0));
        }
    }

    /** The page offers a download of the url: the web view's download listener hears it. */
    static void offer(String url) {
        // The content length passed here is what the confirm dialog shows as 39.1KB. A null
        // content disposition leaves the name to come from the url.
        shadowOf(webWindow().contentView.webView).getDownloadListener()
                .onDownloadStart(url, "test", null, "application/pdf", BODY.length);
    }

    /**
     * Clicks a dialog button by id, then advances the program's clock by 600 ms through Start, as
     * the other click helpers do.
     */
    static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        Start.advance(600);
    }

    /** Offers the link, confirms it and waits for the finished file. */
    static DownloadTask download(String url, String name) throws InterruptedException {
        // Clicks the positive button of the latest dialog, so no other dialog may open between the
        // offer and the click.
        offer(url);
        click(ShadowDialog.getLatestDialog(), BaseDialog.positiveId);
        DownloadTask task = task(url, name);
        // The task is looked up after the click, and a task with status -3 is what download hands
        // back.
        until(() -> task.getStatus() == -3 && Transfers.idle());
        return task;
    }

    /** Confirms a download of the file that the server holds at half; returns once that half is on disk. */
    static HeldFile startHalf(Loopback web, String name) throws InterruptedException {
        // Held at 20000 bytes. The context is registered on the server directly, not through
        // Loopback.serve, so the handler can hold the response.
        HeldFile file = new HeldFile(BODY.length / 2);
        web.server.createContext("/files/" + name, file);
        offer(web.url("/files/" + name));
        click(ShadowDialog.getLatestDialog(), BaseDialog.positiveId);
        DownloadTask task = task(web.url("/files/" + name), name);
        // Waits for exactly the held amount, so afterwards the transfer is stalled mid-file until
        // file.release is counted down.
        until(() -> task.getDownloadedSize() == BODY.length / 2);
        return file;
    }

    /** Scrolls the list to the task's row and returns it, or null when the list has none. */
    static ViewGroup row(DownloadPageWindow page, String name) {
        // The RecyclerView has only laid-out rows as children, so the first loop scrolls to the
        // task's position to bring that row into view before the children are searched.
        RecyclerView list = list(page);
        for (int i = 0; i < page.taskAdapter.tasks.size(); i++) {
            if (name.equals(page.taskAdapter.tasks.get(i).title)) {
                list.scrollToPosition(i);
                Start.advance(100);
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Matches the title line, not the adapter item, so a row that was scrolled away or
            // removed gives null.
            if (name.equals(line(row, 0))) {
                return row;
            }
        }
        return null;
    }

    /** Line 0 is the title, line 1 the size and state. */
    static String line(ViewGroup row, int line) {
        // Child 1 of a row is the group of text lines. Child 2 is the pause or resume toggle, and
        // child 3 the delete button, which the delete test clicks.
        return ((TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(line)).getText().toString();
    }

    static View toggle(ViewGroup row) {
        return row.getChildAt(2);
    }

    /** The clickable toast on top of the activity: its message and action texts; null when none shows. */
    static TextView[] toast(Activity activity) {
        // Only the activity's content is in the decor view until a toast is added, so fewer than
        // two children means no toast.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() < 2) {
            return null;
        }
        // The last child of the decor view is taken as the toast. Child 0 is the message and child
        // 1 the action, such as "View".
        ViewGroup toast = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        return new TextView[]{(TextView) toast.getChildAt(0), (TextView) toast.getChildAt(1)};
    }

    @Test
    public void downloadLinkAsksFirstThenConfirmFetchesAndCancelFetchesNothing() throws Exception {
        try (Loopback web = new Loopback()) {
            Start.start(Start.launcher());
            String url = web.serve("/files/ask.pdf", "application/pdf", BODY);
            offer(url);
            DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("ask.pdf", dialog.titleText.getText().toString());
            assertEquals("39.1KB", dialog.contentText.getText().toString());
            assertEquals(R.drawable.download_file_type_pdf, shadowOf(dialog.icon.getDrawable()).getCreatedFromResId());
            click(dialog, BaseDialog.negativeId);
            assertFalse(dialog.isShowing());
            assertNull(task(url, "ask.pdf"));

            DownloadTask task = download(url, "ask.pdf");
            assertArrayEquals(BODY, Files.readAllBytes(new File(path("ask.pdf")).toPath()));
            assertTrue(inTable(task));
        }
    }

    @Test
    public void afterASecondStartTheDialogBelongsToTheRunningActivity() throws Exception {
        try (Loopback web = new Loopback()) {
            BrowserActivity first = Start.start(Start.launcher());
            String url = web.serve("/files/second.pdf", "application/pdf", BODY);
            offer(url);
            Dialog old = ShadowDialog.getLatestDialog();
            click(old, BaseDialog.negativeId);
            Start.press(first, KeyEvent.KEYCODE_BACK);
            Start.press(first, KeyEvent.KEYCODE_BACK);
            assertTrue(first.isFinishing());
            Start.browser.pause().stop().destroy();

            BrowserActivity second = Start.start(Start.launcher());
            offer(url);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog != old && dialog.isShowing());
            assertSame(second, ((ContextWrapper) dialog.getContext()).getBaseContext());
            click(dialog, BaseDialog.positiveId);
            DownloadTask task = task(url, "second.pdf");
            until(() -> task.getStatus() == -3 && Transfers.idle());
            assertArrayEquals(BODY, Files.readAllBytes(new File(path("second.pdf")).toPath()));
        }
    }

    @Test
    public void directSwitchStartsAtOnceWithAToastThatOpensThePage() throws Exception {
        try (Loopback web = new Loopback()) {
            BrowserActivity activity = Start.start(Start.launcher());
            activity.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).edit()
                    .putBoolean("flag_download_directly", true).commit();
            String url = web.serve("/files/direct.pdf", "application/pdf", BODY);
            offer(url);
            assertNull(ShadowDialog.getLatestDialog());
            TextView[] toast = toast(activity);
            assertEquals("Download started", toast[0].getText().toString());
            toast[1].performClick();
            Start.advance(600);
            DownloadPageWindow page = (DownloadPageWindow) NavigatorBase.current.getCurrentPage();
            DownloadTask task = task(url, "direct.pdf");
            until(() -> task.getStatus() == -3 && row(page, "direct.pdf") != null && Transfers.idle());
            assertArrayEquals(BODY, Files.readAllBytes(new File(path("direct.pdf")).toPath()));
        }
    }

    @Test
    public void openPageShowsTheRowsProgressThenItsFinishedState() throws Exception {
        try (Loopback web = new Loopback()) {
            Start.start(Start.launcher());
            HeldFile file = startHalf(web, "progress.pdf");

            DownloadPageWindow page = openPage();
            ViewGroup row = row(page, "progress.pdf");
            assertEquals("19.5KB / 39.1KB", line(row, 1));
            assertEquals(View.VISIBLE, toggle(row).getVisibility());

            file.release.countDown();
            until(() -> line(row(page, "progress.pdf"), 1).equals("39.1KB / 39.1KB") && Transfers.idle());
            assertEquals(View.GONE, toggle(row(page, "progress.pdf")).getVisibility());
            assertArrayEquals(BODY, Files.readAllBytes(new File(path("progress.pdf")).toPath()));
            assertTrue(inTable(task(web.url("/files/progress.pdf"), "progress.pdf")));
        }
    }

    @Test
    public void finishedToastWhileThePageIsClosedOpensIt() throws Exception {
        try (Loopback web = new Loopback()) {
            BrowserActivity activity = Start.start(Start.launcher());
            offer(web.serve("/files/toast.pdf", "application/pdf", BODY));
            click(ShadowDialog.getLatestDialog(), BaseDialog.positiveId);
            until(() -> toast(activity) != null);
            TextView[] toast = toast(activity);
            assertEquals("Download finished", toast[0].getText().toString());
            assertEquals("View", toast[1].getText().toString());

            toast[1].performClick();
            Start.advance(600);
            DownloadPageWindow page = (DownloadPageWindow) NavigatorBase.current.getCurrentPage();
            until(() -> row(page, "toast.pdf") != null);
        }
    }

    @Test
    public void pauseAndResumeFromTheRowContinueWhereTheTransferStopped() throws Exception {
        try (Loopback web = new Loopback()) {
            Start.start(Start.launcher());
            HeldFile file = startHalf(web, "pause.pdf");
            DownloadPageWindow page = openPage();

            toggle(row(page, "pause.pdf")).performClick();
            until(() -> line(row(page, "pause.pdf"), 1).equals("19.5KB / 39.1KB  Paused"));
            assertEquals(20000, new File(path("pause.pdf")).length());
            file.release.countDown();

            toggle(row(page, "pause.pdf")).performClick();
            until(() -> line(row(page, "pause.pdf"), 1).equals("39.1KB / 39.1KB") && Transfers.idle());
            assertEquals("[null, bytes=20000-]", file.ranges.toString());
            assertArrayEquals(BODY, Files.readAllBytes(new File(path("pause.pdf")).toPath()));
        }
    }

    @Test
    public void finishedRowOpensTheFileWithItsMimeType() throws Exception {
        try (Loopback web = new Loopback()) {
            Start.start(Start.launcher());
            download(web.serve("/files/open.pdf", "application/pdf", BODY), "open.pdf");
            row(openPage(), "open.pdf").performClick();
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("file://" + path("open.pdf"), view.getDataString());
            assertEquals("application/pdf", view.getType());
        }
    }

    @Test
    public void deleteRemovesTheRowTheStoredTaskAndTheFile() throws Exception {
        try (Loopback web = new Loopback()) {
            Start.start(Start.launcher());
            String url = web.serve("/files/delete.pdf", "application/pdf", BODY);
            DownloadTask task = download(url, "delete.pdf");
            DownloadPageWindow page = openPage();
            row(page, "delete.pdf").getChildAt(3).performClick();
            Start.advance(600);
            assertNull(row(page, "delete.pdf"));
            assertNull(task(url, "delete.pdf"));
            assertFalse(inTable(task));
            assertFalse(new File(path("delete.pdf")).exists());
        }
    }

    @Test
    public void redownloadAsksThenFetchesTheWholeFileAgain() throws Exception {
        try (Loopback web = new Loopback()) {
            Start.start(Start.launcher());
            HeldFile file = new HeldFile(BODY.length);
            web.server.createContext("/files/again.pdf", file);
            DownloadTask task = download(web.url("/files/again.pdf"), "again.pdf");
            assertTrue(new File(path("again.pdf")).delete());

            row(openPage(), "again.pdf").performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("The file has been deleted. Download it again?",
                    ((TextView) dialog.findViewById(R.id.bm_tv_tips)).getText().toString());
            assertEquals("Download again", ((TextView) dialog.findViewById(BaseDialog.positiveId)).getText().toString());
            click(dialog, BaseDialog.positiveId);
            until(() -> task.getStatus() == -3 && new File(path("again.pdf")).exists() && Transfers.idle());
            assertEquals("[null, null]", file.ranges.toString());
            assertArrayEquals(BODY, Files.readAllBytes(new File(path("again.pdf")).toPath()));
        }
    }

    @Test
    public void theSameLinkAgainKeepsItsOneTaskAndFetchesTheFileAgain() throws Exception {
        try (Loopback web = new Loopback()) {
            Start.start(Start.launcher());
            HeldFile file = new HeldFile(BODY.length);
            web.server.createContext("/files/twice.pdf", file);
            String url = web.url("/files/twice.pdf");
            DownloadTask task = download(url, "twice.pdf");
            int tasks = DownloadManagerHolder.getManager().store.tasks.size();

            offer(url);
            click(ShadowDialog.getLatestDialog(), BaseDialog.positiveId);
            until(() -> file.ranges.size() == 2 && task.getStatus() == -3 && Transfers.idle());
            assertSame(task, task(url, "twice.pdf"));
            assertEquals(tasks, DownloadManagerHolder.getManager().store.tasks.size());
            try (Cursor rows = DownloadManagerHolder.getManager().store.database.db.rawQuery(
                    "SELECT id FROM task WHERE id=?", new String[]{String.valueOf(task.id)})) {
                assertEquals(1, rows.getCount());
            }
        }
    }

    @Test
    public void aServerErrorShowsAFailedRowWhoseToggleRetries() throws Exception {
        try (Loopback web = new Loopback()) {
            Start.start(Start.launcher());
            String url = web.url("/files/later.pdf");
            offer(url);
            click(ShadowDialog.getLatestDialog(), BaseDialog.positiveId);
            DownloadTask task = task(url, "later.pdf");
            until(() -> task.getStatus() == -1 && Transfers.idle());
            assertEquals(404, task.getErrorCode());

            DownloadPageWindow page = openPage();
            assertEquals("0KB  Failed", line(row(page, "later.pdf"), 1));
            web.serve("/files/later.pdf", "application/pdf", BODY);
            toggle(row(page, "later.pdf")).performClick();
            until(() -> line(row(page, "later.pdf"), 1).equals("39.1KB / 39.1KB") && Transfers.idle());
            assertArrayEquals(BODY, Files.readAllBytes(new File(path("later.pdf")).toPath()));
        }
    }
}
