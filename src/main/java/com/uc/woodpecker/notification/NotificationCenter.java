/*
 * Keeps observers in one weak-reference list per numeric event id, sized from StatsKeys when
 * getInstance first runs. Events posted on the main thread are handled at once; events from other
 * threads go as messages to a CenterHandler on the main looper. While an event is handled, entries
 * whose observers have been collected are gathered and removed only when the outermost call ends,
 * so no list shrinks while an enclosing call may still be walking it.
 */
package com.uc.woodpecker.notification;

import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.uc.woodpecker.config.StatsKeys;
import com.uc.woodpecker.handler.LooperHandler;
import com.uc.woodpecker.utils.ErrorLogger;
import com.uc.woodpecker.thread.ThreadDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NotificationCenter {

    private static final String  TAG  = NotificationCenter.class.getName();

    //保存NotificationCenter实例
    public static SparseArray<NotificationCenter> instances = new SparseArray<NotificationCenter>();

    /**
     * Filled with four ids from StatsKeys by initIds; stays empty until the first getInstance.
     */
    private int[] registeredIds = new int[0];

    private LooperHandler handler = null;
    /**
     * Indexed by event id; package-private so CenterHandler can add and remove entries.
     */
    ArrayList<WeakReference<Observer>>[] observers;
    private ArrayList<WeakReference<Observer>>[] removedObservers;
    private boolean notifying;
    /**
     * notifyingIds holds ids being handled right now, to detect re-entry; topLevelIds keeps every
     * id seen since the outermost call began, so its finally block sweeps them all.
     */
    private ArrayList<Integer> notifyingIds;
    private ArrayList<Integer> topLevelIds;
    private boolean initialized = false;

    private NotificationCenter() {
    }

    /**
     * Both this and obtainInstance lock the class, so two first callers cannot both initialize;
     * the flag is set only after initialize returns, because initialize rejects an instance
     * already marked initialized.
     */
    public static synchronized NotificationCenter getInstance() {

        NotificationCenter nc = obtainInstance();

        // 初始化OB状态
        if (!nc.initialized) {
            initialize(nc, NotificationCenter.class.getName(),
                    Looper.getMainLooper(), StatsKeys.getIdCount());
            nc.initialized = true;
            initIds();
        }
        return nc;
    }

    private static void initialize(NotificationCenter nc, String name,
                                   Looper observerLooper, int idCount) {

        if (nc.initialized) {
            throw new IllegalStateException(
                    "NotificationCenter instance has been inited!!!");
        }
        nc.handler = new CenterHandler(nc, name, observerLooper);

        nc.observers = new ArrayList[idCount];
        for (int i = 0; i < idCount; i++) {
            nc.observers[i] = new ArrayList<WeakReference<Observer>>();
        }

        nc.removedObservers = new ArrayList[idCount];
        for (int i = 0; i < idCount; i++) {
            nc.removedObservers[i] = new ArrayList<WeakReference<Observer>>();
        }

        nc.notifyingIds = new ArrayList<Integer>(10);
        nc.topLevelIds = new ArrayList<Integer>(10);
    }

    private static void initIds() {
        NotificationCenter nc = obtainInstance();

        nc.registeredIds = new int[] {
                StatsKeys.firstRegisteredId,
                StatsKeys.secondRegisteredId,
                StatsKeys.thirdRegisteredId,
                StatsKeys.fourthRegisteredId};
    }

    /**
     * The single instance sits under key 0 of the shared SparseArray and is created on first
     * request.
     */
    private static synchronized NotificationCenter obtainInstance() {

        NotificationCenter nc = instances.get(0);
        if (nc == null) {
            nc = new NotificationCenter();
            instances.append(0, nc);
        }
        return nc;
    }

    /**
     * 提供给外部调用抛出事件的方法，不在主线程时交给handler处理
     */
    public final void postNotification(Event e) {
        if (ThreadDispatcher.isMainThread()) {
            notifyObservers(e);
        } else {
            // Message code 4 makes CenterHandler call notifyObservers on the main looper.
            handler.sendMessage(handler.obtainMessage(4, e));
        }
    }
    /**
     *  处理事件通知
     */
    final void notifyObservers(Event event) {
        int id = event.eventId;

        // Re-entry with an id already in progress is logged as an Error, but handling still goes
        // on.
        if (notifying && notifyingIds.contains(id)) {
            String errMsg = "Trying to notify the SAME NOTIFICATION while notifying! nid: "
                    + id + " Array: " + notifyingIds.toString();
            Error error = new Error("请将以下问题告知张三：" + errMsg);
            ErrorLogger.logError(error);
        }
        // If a call for id 3 is running and a nested call for id 5 arrives, the nested one is not
        // top level: its finally drops 5 from notifyingIds but leaves it in topLevelIds, and the
        // outer finally sweeps dead entries for both ids and resets all state.
        boolean topLevelCall = (!notifying);

        notifying = true;
        notifyingIds.add(Integer.valueOf(event.eventId));
        topLevelIds.add(Integer.valueOf(event.eventId));

        StringBuilder builder = new StringBuilder();
        builder.append("notifyInner, id: ");
        builder.append(event.eventId);
        builder.append(" isTopLevelCall: ");
        builder.append(topLevelCall);

        try {
            // eventId must lie in 0..idCount-1. This loop only gathers entries whose observer has
            // been collected; nothing is removed yet.
            int size = observers[event.eventId].size();
            for (int i = 0; i < size; i++) {
                WeakReference observerObj = observers[event.eventId]
                        .get(i);
                if (observerObj.get() == null) {
                    this.removedObservers[event.eventId].add(observerObj);
                }
            }

        } catch (Exception e) {
            // Any failure is rethrown unchecked, with its stack trace as the message, after the
            // finally block runs.
            throw new RuntimeException(Log.getStackTraceString(e), e);
        } finally {
            notifyingIds.remove(Integer.valueOf(event.eventId));

            if (topLevelCall) {
                builder = new StringBuilder();
                builder.append("notifyInner, top level call return, ids: ");
                builder.append(topLevelIds.toString());

                for (int j = 0; j < topLevelIds.size(); j++) {
                    int id2 = topLevelIds.get(j);
                    for (int k = 0; k < this.removedObservers[id2].size(); k++) {
                        // Dead entries are removed from the list of the id they were gathered
                        // under.
                        observers[id2]
                                .remove(this.removedObservers[id2]
                                        .get(k));

                    }

                    this.removedObservers[id2].clear();
                }
                notifying = false;
                topLevelIds.clear();
                notifyingIds.clear();
            }
        }
    }
}
