/* Stand-in for the maker's owner-bound handler: a named handler that hands each message to its owner while the owner lives. */
package com.ucweb.common.util;

import android.os.Looper;
import android.os.Message;

import com.uc.woodpecker.thread.NamedHandler;

import java.lang.ref.WeakReference;

public abstract class OwnerHandler<T> extends NamedHandler {
    private final WeakReference<T> ownerRef;

    public OwnerHandler(String name, Looper looper, T owner) {
        super(name, looper);
        ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        T owner = ownerRef.get();
        if (owner != null) {
            onHandleMessage(msg, owner);
        }
    }

    public abstract void onHandleMessage(Message msg, T owner);
}
