package com.uc.woodpecker.thread;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.HashMap;

/**
 * Thread dispatch manager.
 *
 * Static queue handlers:
 *   - backgroundHandler → "BackgroundHandler" thread (Process.THREAD_PRIORITY_BACKGROUND)
 *   - workHandler       → "WorkHandler" thread (priority 5)
 *   - normalHandler     → "sNormalHandler" thread
 *   - prefsHandler      → "sSharedPreferencesHandler" thread
 *   - mainHandler       → main looper
 */
public final class ThreadDispatcher {
    /** Pending tasks awaiting dispatch. Key = Runnable, value = PendingTask. */
    static HashMap<Object, PendingTask> pendingTasks = new HashMap<>();

    /** Background thread and its handler. */
    static HandlerThread backgroundThread;
    static NamedHandler backgroundHandler;

    /** Work thread and its handler. */
    static HandlerThread workThread;
    static NamedHandler workHandler;

    /** Normal thread and its handler. */
    static HandlerThread normalThread;
    static NamedHandler normalHandler;

    /** Main thread handler. */
    static NamedHandler mainHandler;

    /** SharedPreferences thread and its handler. */
    static HandlerThread prefsThread;
    static NamedHandler prefsHandler;

    /** Watchdog handler that reports tasks running longer than 30s; unused while null. */
    static NamedHandler watchdogHandler;

    /** When set, task exceptions are rethrown on the main thread. */
    static boolean debugMode;

    /* ── Public API ──────────────────────────────────────── */

    /**
     * Post a task to a specific queue.
     */
    public static void post(int queue, Runnable task) {
        // Queue ids are listed on postToQueue; an unknown id runs on the main thread.
        postToQueue(queue, task, null, 0L);
    }

    /**
     * Post a task to a queue; once it has run, the callback runs on the main thread.
     */
    public static void post(int queue, Runnable task, Runnable mainCallback) {
        postToQueue(queue, task, mainCallback, 0L);
    }

    /**
     * Post a task delayed 2000ms to the main thread.
     */
    public static void postDelayedMain(Runnable task) {
        // Queue 2 is the main handler, and the delay counts from this call.
        postToQueue(2, task, null, 2000L);
    }

    /**
     * Post a task to a queue.
     *
     * <ul>
     *   <li>queue 0 (BACKGROUND) → backgroundHandler</li>
     *   <li>queue 1 (WORK)       → workHandler</li>
     *   <li>queue 2 (MAIN)       → mainHandler</li>
     *   <li>queue 3 (NORMAL)     → normalHandler</li>
     *   <li>queue 4 (PREFS)      → prefsHandler</li>
     * </ul>
     */
    private static void postToQueue(int queue, Runnable task, Runnable callback, long delayMs) {
        // A null task is ignored without error.
        if (task == null) return;
        // The main handler is created first because it is the fallback looper and the default
        // handler below.
        if (mainHandler == null) {
            startMain();
        }

        NamedHandler handler = null;

        switch (queue) {
            case 0:
                // This unlocked check can race, so the synchronized start method checks again
                // before creating the thread. It reads the handler, which is set last, so a caller
                // that comes while another is still starting the thread waits for it.
                if (backgroundHandler == null) {
                    startBackground();
                }
                handler = backgroundHandler;
                break;
            case 1:
                if (workHandler == null) {
                    startWork();
                }
                handler = workHandler;
                break;
            case 2:
                handler = mainHandler;
                break;
            case 3:
                if (normalHandler == null) {
                    startNormal();
                }
                handler = normalHandler;
                break;
            case 4:
                if (prefsHandler == null) {
                    startPrefs();
                }
                handler = prefsHandler;
                break;
            // Any queue id outside 0..4 runs on the main thread.
            default:
                handler = mainHandler;
                break;
        }

        if (handler != null) {
            // The caller's looper is captured. Threads without a looper fall back to the main
            // looper.
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = mainHandler.getLooper();
            }
            // Build wrapped task: WrappedTask, then DispatchTask
            WrappedTask wrapped = callback == null ? new WrappedTask(task, looper) : new WrappedTask(task, looper, callback);
            DispatchTask dispatchTask = new DispatchTask(looper, handler, wrapped);

            // The entry is recorded before posting: with no delay the task may start on another
            // thread at once, and its removal must find this entry.
            synchronized (pendingTasks) {
                // The entry is keyed by the caller's Runnable. Posting the same Runnable twice
                // keeps only the newer entry, and the first run removes it.
                pendingTasks.put(task, new PendingTask(dispatchTask, queue));
            }
            handler.postDelayed(dispatchTask, delayMs);
        }
    }

    /** Check if the current thread is the main thread. */
    public static boolean isMainThread() {
        // Threads without a looper return false, since myLooper() is null there.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /* ── Lifecycle ─────────────────────────────────────────── */

    private static synchronized void startBackground() {
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("BackgroundHandler",
                    Process.THREAD_PRIORITY_BACKGROUND);
            // getLooper() blocks until the started thread has prepared its looper, so the handler
            // is built on a ready looper.
            backgroundThread.start();
            backgroundHandler = new NamedHandler("BackgroundHandler", backgroundThread.getLooper());
        }
    }

    private static synchronized void startWork() {
        if (workThread == null) {
            workThread = new HandlerThread("WorkHandler", 5);
            workThread.start();
            workHandler = new NamedHandler("WorkHandler", workThread.getLooper());
        }
    }

    private static synchronized void startNormal() {
        if (normalThread == null) {
            normalThread = new HandlerThread("sNormalHandler");
            normalThread.start();
            normalHandler = new NamedHandler("sNormalHandler", normalThread.getLooper());
        }
    }

    private static synchronized void startMain() {
        if (mainHandler == null) {
            // The main handler is bound to the main looper, whichever thread calls this.
            mainHandler = new NamedHandler("BackgroundHandler.MainThreadHandler + 38",
                    Looper.getMainLooper());
        }
    }

    private static synchronized void startPrefs() {
        if (prefsThread == null) {
            prefsThread = new HandlerThread("sSharedPreferencesHandler");
            prefsThread.start();
            prefsHandler = new NamedHandler("sSharedPreferencesHandler", prefsThread.getLooper());
        }
    }
}
