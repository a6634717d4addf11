/* Stand-in for the maker's file-download engine: the engine's facade. Transfers run in this process through OkHttp. */
package com.ucweblib.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ucweblib.filedownloader.model.b;
import com.ucweblib.filedownloader.services.p;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public final class y {
    public static Context context;
    static com.ucweblib.filedownloader.e.c clientFactory;
    static OkHttpClient client;
    private static boolean ready;
    private static final ArrayList<b_2> connectionListeners = new ArrayList<>();
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void a() {
    }

    /**
     * Initialises the engine with the application context and the factory of its HTTP client.
     */
    public static void a(Context ctx, com.ucweblib.filedownloader.e.c factory) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        clientFactory = factory;
        ready = true;
    }

    /**
     * Whether the engine is ready to run downloads.
     */
    public static boolean c() {
        return ready && clientFactory != null;
    }

    /**
     * Brings the engine up; the connection listeners hear of it on the main thread afterwards,
     * so a listener added right after this call is told too.
     */
    public static void b() {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<b_2> listeners;
                synchronized (connectionListeners) {
                    listeners = new ArrayList<>(connectionListeners);
                }
                for (b_2 listener : listeners) {
                    listener.a();
                }
            }
        });
    }

    public static void a(b_2 listener) {
        synchronized (connectionListeners) {
            if (!connectionListeners.contains(listener)) {
                connectionListeners.add(listener);
            }
        }
    }

    public static void b(b_2 listener) {
        synchronized (connectionListeners) {
            connectionListeners.remove(listener);
        }
    }

    /**
     * A new download of url, started by its d().
     */
    public static a_2 a(String url) {
        return new a_2(url);
    }

    /** Bytes downloaded so far of download id. */
    public static long a(int id) {
        b model = p.a().get(id);
        return model == null ? 0L : model.g_3;
    }

    /** Total bytes of download id, 0 while unknown. */
    public static long b(int id) {
        b model = p.a().get(id);
        return model == null ? 0L : model.h;
    }

    /** Status of download id, 0 when unknown. */
    public static int c(int id) {
        b model = p.a().get(id);
        return model == null ? 0 : model.f;
    }

    /** HTTP status of the failed response of download id, else 0. */
    public static int d(int id) {
        b model = p.a().get(id);
        return model == null ? 0 : model.errorCode;
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = clientFactory.a();
        }
        return client;
    }
}
