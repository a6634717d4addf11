/* Stand-in for the maker's file-download engine: the engine's facade. Transfers run in this process through OkHttp. */
package com.ucweblib.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ucweblib.filedownloader.e.OkHttpClientFactory;
import com.ucweblib.filedownloader.model.DownloadModel;
import com.ucweblib.filedownloader.services.DownloadModelStore;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public final class FileDownloader {
    public static Context context;
    static OkHttpClientFactory clientFactory;
    static OkHttpClient client;
    private static boolean ready;
    private static final ArrayList<ConnectionListener> connectionListeners = new ArrayList<>();
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Does nothing; the callers reach for the engine through it before each use.
     */
    public static void warmUp() {
    }

    /**
     * Initialises the engine with the application context and the factory of its HTTP client.
     */
    public static void setup(Context ctx, OkHttpClientFactory factory) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        clientFactory = factory;
        ready = true;
    }

    /**
     * Whether the engine is ready to run downloads.
     */
    public static boolean isReady() {
        return ready && clientFactory != null;
    }

    /**
     * Brings the engine up; the connection listeners hear of it on the main thread afterwards,
     * so a listener added right after this call is told too.
     */
    public static void connect() {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<ConnectionListener> listeners;
                synchronized (connectionListeners) {
                    listeners = new ArrayList<>(connectionListeners);
                }
                for (ConnectionListener listener : listeners) {
                    listener.connected();
                }
            }
        });
    }

    public static void addConnectionListener(ConnectionListener listener) {
        synchronized (connectionListeners) {
            if (!connectionListeners.contains(listener)) {
                connectionListeners.add(listener);
            }
        }
    }

    public static void removeConnectionListener(ConnectionListener listener) {
        synchronized (connectionListeners) {
            connectionListeners.remove(listener);
        }
    }

    /**
     * A new download of url, started by its start().
     */
    public static FileDownload create(String url) {
        return new FileDownload(url);
    }

    /** Bytes downloaded so far of download id. */
    public static long getSoFar(int id) {
        DownloadModel model = DownloadModelStore.getInstance().get(id);
        return model == null ? 0L : model.soFar;
    }

    /** Total bytes of download id, 0 while unknown. */
    public static long getTotal(int id) {
        DownloadModel model = DownloadModelStore.getInstance().get(id);
        return model == null ? 0L : model.total;
    }

    /** Status of download id, 0 when unknown. */
    public static int getStatus(int id) {
        DownloadModel model = DownloadModelStore.getInstance().get(id);
        return model == null ? 0 : model.status;
    }

    /** HTTP status of the failed response of download id, else 0. */
    public static int getErrorCode(int id) {
        DownloadModel model = DownloadModelStore.getInstance().get(id);
        return model == null ? 0 : model.errorCode;
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = clientFactory.create();
        }
        return client;
    }
}
