package com.uc.woodpecker.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.uc.woodpecker.annotation.Invoker;
import com.uc.woodpecker.config.DebugFlags;
import com.uc.woodpecker.utils.AppContextHolder;
import com.uc.woodpecker.utils.ErrorLogger;
import com.uc.woodpecker.thread.ThreadDispatcher;

import java.io.File;

/**
 * Preference storage.
 * Stores key-value pairs and boolean flags in the "flags_counter" SharedPreferences.
 */
public final class PrefStore {
    /** Whether the legacy flag directory is migrated on first access. */
    public static boolean enabled = false;

    /** Lazy-initialization guard. */
    private static boolean initialized;

    /** Legacy flag directory path. */
    private static String flagDir;

    /**
     * Store a key-value pair.
     * @param key   storage key
     * @param value string value
     */
    public static void putString(String key, String value) {
        // Each public entry point initializes lazily first, so the legacy migration runs before
        // the first read or write.
        if (!initialized) init(AppContextHolder.getContext());
        // An empty key is ignored rather than stored, but a null key passes this check.
        if ("".equals(key)) return;
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        commitEditor(editor);
    }

    /**
     * Retrieve a stored long value.
     * @param key storage key
     * @return the long value, or -1 if not found
     */
    @Invoker
    public static long getLong(String key) {
        if (!initialized) init(AppContextHolder.getContext());
        // -1 also means "missing", so a stored -1 cannot be told apart from an absent key.
        return "".equals(key) ? -1L : getPrefs().getLong(key, -1L);
    }

    /**
     * Retrieve a stored string, or empty if not found.
     */
    public static String getString(String key) {
        if (!initialized) init(AppContextHolder.getContext());
        if ("".equals(key)) return "";
        return getPrefs().getString(key, "");
    }

    /**
     * Retrieve a stored string with a custom default.
     */
    public static String getStringOrDefault(String key, String defaultValue) {
        if (!initialized) init(AppContextHolder.getContext());
        // An empty key yields "", not defaultValue.
        if ("".equals(key)) return "";
        return getPrefs().getString(key, defaultValue);
    }

    /* ── Private helpers ─────────────────────────────────────── */

    /**
     * Lazy initialization — runs once on first access.
     * When enabled, turns each entry of the legacy flag directory into a flag
     * and deletes the directory.
     */
    private static void init(Context context) {
        // A null context leaves initialized false, so the next access tries again.
        if (context == null || initialized) return;
        // Set before the migration so the getFlag and setFlag calls below do not re-enter init.
        // Once set, turning enabled on later has no effect.
        initialized = true;

        if (!enabled) return;

        flagDir = context.getApplicationInfo().dataDir + "/ucflags/";
        // This marker makes the migration run at most once while the flag stays stored.
        if (getFlag("has_check_replace")) return;

        File dir = new File(flagDir);
        if (dir.exists()) {
            String[] children = dir.list();
            if (children != null && children.length > 0) {
                for (String child : children) {
                    // This one entry does not become a flag, but it is still deleted with the
                    // directory.
                    if (!"58730232135f70d2fb7bef7dc7f210cb".equals(child)) {
                        setFlag(child);
                    }
                }
            }
            // Each entry's flag is already queued for writing, so a failed delete loses no flags.
            ThreadDispatcher.post(0, new DirDeleter(dir));
        }
        // Also set when the directory is absent, so later inits stop at the check above.
        setFlag("has_check_replace");
    }

    /**
     * Recursively delete a directory tree.
     */
    static void deleteRecursively(File dir) {
        if (dir == null) return;
        // Null when dir is not a directory or cannot be read; dir.delete() below still runs.
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // A subdirectory is emptied first because File.delete() fails on a non-empty
                // directory.
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i]);
                    files[i].delete();
                } else {
                    files[i].delete();
                }
            }
        }
        dir.delete();
    }

    /**
     * Commit an editor — uses {@code apply()} on API >= 9,
     * falls back to {@code commit()} on older versions or if apply fails.
     */
    private static void commitEditor(SharedPreferences.Editor editor) {
        if (editor == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                editor.apply();
            } catch (Throwable err) {
                // The error is logged before the synchronous retry, so a failing apply() still
                // persists the change.
                ErrorLogger.log(err);
                editor.commit();
            }
        } else {
            editor.commit();
        }
    }

    /** Read a boolean flag by key. */
    private static boolean getFlag(String key) {
        if (!initialized) init(AppContextHolder.getContext());
        // The key must be non-null; an empty key reads as false.
        if (key.length() == 0) return false;

        Boolean result = null;
        SharedPreferences prefs = getPrefs();
        // Flags share the file with strings and longs. A same-named non-boolean entry makes
        // getBoolean throw, and that reads as false.
        if (prefs.contains(key)) {
            try {
                result = prefs.getBoolean(key, false);
            } catch (Exception ignored) {
            }
        }
        return result == null ? false : result;
    }

    /** Write a boolean flag; returns false if key is invalid. */
    private static boolean setFlag(String key) {
        if (!initialized) init(AppContextHolder.getContext());
        // Flags are only ever written as true; nothing here clears them.
        if (key == null || key.length() == 0) return false;

        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, true);
        commitEditor(editor);
        return true;
    }

    private static SharedPreferences getPrefs() {
        // All values live in the single "flags_counter" file, so string, long and flag keys share
        // one namespace. The mode depends on DebugFlags.debugEnabled.
        int mode = DebugFlags.debugEnabled
                ? Context.MODE_PRIVATE
                : Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS;
        return AppContextHolder.getContext()
                .getSharedPreferences("flags_counter", mode);
    }
}
