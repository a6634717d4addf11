package com.alrivik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.alrivik.feature.bookmark.model.BookmarkManager;
import com.alrivik.util.version.info.VersionInfo;
import com.alrivik.util.version.info.VersionInfoHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A first install: install type 1, and the start-up listeners store the default sites once. */
@RunWith(RobolectricTestRunner.class)
public class FirstInstallTest {
    @Test
    public void firstStartStoresTheDefaultSitesOnce() {
        // The first start from the launcher should see no saved version snapshot, which makes it a
        // first install.
        Start.start(Start.launcher());
        VersionInfo version = VersionInfoHolder.getInstance();
        assertEquals(1, version.installType);
        assertEquals(6, storedBookmarks());
        // The version snapshot is saved, so the next start is not a first install.
        assertEquals(version.version, version.preferences.getString("ver", ""));

        // A second activity fires the start-up registry again; its listeners have left it.
        Start.start(Start.launcher());
        // Still 6 after a second start: the default sites are stored once, not once per start.
        assertEquals(6, storedBookmarks());
    }

    /** Bookmark rows once the bookmark worker has written them. */
    static int storedBookmarks() {
        // The worker's looper is drained before the main one, so rows it writes off the main
        // thread, and any replies it posts back, have landed before counting.
        shadowOf(BookmarkManager.getInstance().handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("bookmark.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // folder = 0 counts only bookmarks, not folders.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM bookmark WHERE folder = 0", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }
}
