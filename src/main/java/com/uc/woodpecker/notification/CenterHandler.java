/*
 * Applies registrations, removals and deferred notifications to a NotificationCenter on this
 * handler's looper, so those list changes run on that thread.
 */
package com.uc.woodpecker.notification;

import android.os.Looper;
import android.os.Message;

import com.uc.woodpecker.handler.LooperHandler;

import java.lang.ref.WeakReference;

final class CenterHandler extends LooperHandler {

    final NotificationCenter center;


    CenterHandler(NotificationCenter center, String threadName, Looper looper) {
        super(threadName, looper);

        this.center = center;
    }

    @Override
    public final void handleMessage(Message msg) {

        // Code 2 appends with no duplicate check, so registering twice adds two entries; arg1
        // picks the id's list.
        if (msg.what == 2) {
            //观察者注册接口调用
            center.observers[msg.arg1].add(new WeakReference<Observer>((Observer) msg.obj));
        } else if (msg.what == 3) {
            //观察者注销接口调用
            Observer target = (Observer) msg.obj;
            int id = msg.arg1;
            int count = center.observers[id].size();

            // Matches by identity and stops at the first hit, so one call removes one entry; the
            // break also stops the loop before it reads past the shortened list.
            for (int i = 0; i < count; i++) {
                WeakReference<Observer> weak = center.observers[id].get(i);
                if (weak != null) {
                    Observer observer = weak.get();
                    if (observer != null && observer == target) {
                        center.observers[id].remove(weak);
                        break;
                    }
                }
            }
        } else if (msg.what == 4) {
            //处理通知事件
            center.notifyObservers((Event) msg.obj);
        }
    }
}
