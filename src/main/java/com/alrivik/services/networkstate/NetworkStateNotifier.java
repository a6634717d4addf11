package com.alrivik.services.networkstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ucweb.common.util.AppContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners of each connectivity change. The listeners are held weakly; the receiver is
 * registered with the app's context when a listener is first added.
 */
public final class NetworkStateNotifier extends BroadcastReceiver {
    /**
     * Weak, so a listener held nowhere else drops out without being removed.
     */
    public final List<WeakReference<NetworkStateListener>> listeners = new ArrayList<>();
    private Context registeredWith;

    public void addListener(NetworkStateListener listener) {
        Context context = AppContext.getContext();
        // Registers only when the app context differs from the last one, so repeat adds do not
        // register twice.
        if (registeredWith != context) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registeredWith = context;
        }
        // Adding a listener twice means it is told twice; cleared references stay in the list.
        listeners.add(new WeakReference<>(listener));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Over a copy: a listener may remove itself while it is told.
        for (WeakReference<NetworkStateListener> ref : new ArrayList<>(listeners)) {
            NetworkStateListener listener = ref.get();
            // Cleared references are skipped, not removed.
            if (listener != null) {
                listener.onNetworkStateChanged();
            }
        }
    }
}
