package com.uc.woodpecker.prefs;

import java.io.File;

/**
 * Runnable that deletes a directory tree.
 * Used to remove the legacy flag directory.
 */
final class DirDeleter implements Runnable {
    final File dir;

    DirDeleter(File dir) {
        this.dir = dir;
    }

    @Override
    public final void run() {
        // Any throwable from deletion is dropped, and whatever part of the tree remains is left in
        // place.
        try {
            PrefStore.deleteRecursively(dir);
        } catch (Throwable ignored) {
        }
    }
}
