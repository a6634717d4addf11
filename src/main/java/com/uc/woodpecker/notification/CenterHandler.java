package com.uc.woodpecker.notification;

import android.os.Looper;
import android.os.Message;

import com.uc.woodpecker.handler.LooperHandler;

import java.lang.ref.WeakReference;

/**
 * Carries out register (2), unregister (3) and notify (4) requests for NotificationCenter on the
 * handler's looper.
 */
final class CenterHandler extends LooperHandler {

    final NotificationCenter center;


    CenterHandler(NotificationCenter centerObj, String threadName, Looper looper) {
        super(threadName, looper);

        center = centerObj;
    }

    @Override
    public final void handleMessage(Message m) {

        // arg1 is the event id and obj the observer; the observer is kept weakly.
        if (m.what == 2) {
            //观察者注册接口调用
            center.observers[m.arg1].add(new WeakReference<Observer>((Observer) m.obj));
        } else if (m.what == 3) {
            //观察者注销接口调用
            Observer o = (Observer) m.obj;
            int id = m.arg1;
            int count = center.observers[id].size();

            // Removes only the first matching entry, compared by identity; duplicate registrations
            // stay.
            for (int i = 0; i < count; i++) {
                WeakReference<Observer> weak = center.observers[id].get(i);
                if (weak != null) {
                    Observer observer = weak.get();
                    if (observer != null && observer == o) {
                        center.observers[id].remove(weak);
                        break;
                    }
                }
            }
        } else if (m.what == 4) {
            //处理通知事件
            center.notifyObservers((Event) m.obj);
        }
    }
}
