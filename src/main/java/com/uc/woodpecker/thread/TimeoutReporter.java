package com.uc.woodpecker.thread;

import android.os.Debug;

/**
 * Reports a timeout error when a task runs longer than 30s.
 * RuntimeException is thrown on the main thread if no debugger is attached,
 * so developers can identify infinite loops and deadlocks.
 */
final class TimeoutReporter implements Runnable {
    final TimeoutWatchdog watchdog;

    TimeoutReporter(TimeoutWatchdog watchdog) {
        this.watchdog = watchdog;
    }

    @Override
    public final void run() {
        // Skipped while a debugger is attached, so time spent paused in the debugger does not
        // crash the app.
        if (!Debug.isDebuggerConnected()) {
            // The cause carries the task's toString() so the stuck Runnable can be identified.
            throw new RuntimeException(
                    "这里使用了ThreadManager.post函数运行了一个超过30s的任务，请查看这个任务是否是非常耗时的任务，"
                    + "或者存在死循环，或者存在死锁，或者存在一直卡住线程的情况，如果存在上述情况请解决或者使用"
                    + "ThreadManager.execute函数放入线程池执行该任务。",
                    new Throwable(watchdog.owner.task.toString()));
        }
    }
}
