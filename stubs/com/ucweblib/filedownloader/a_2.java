/* Stand-in for the maker's file-download engine: one download, fetched with OkHttp on the client's threads. */
package com.ucweblib.filedownloader;

import android.os.SystemClock;
import android.webkit.URLUtil;

import com.ucweblib.filedownloader.model.b;
import com.ucweblib.filedownloader.util.IdGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class a_2 {
    /** Least time in ms between two progress callbacks. */
    public int o;
    /** The caller's tag. */
    public Object e_3;
    public boolean p;

    final String url;
    String path;
    g listener;
    int id;
    private volatile Call call;
    private volatile boolean paused;

    a_2(String url) {
        this.url = url;
    }

    public a_2 a(String path) {
        this.path = path;
        return this;
    }

    public a_2 a(g listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the download and returns its id. A download with the same id that is still running
     * gets a warn callback instead. An unfinished file of an earlier paused or failed run is
     * continued with a Range request.
     */
    public int d() {
        if (path == null) {
            path = com.ucweblib.filedownloader.e.g.dir + File.separator + URLUtil.guessFileName(url, null, null);
        }
        id = IdGenerator.generateId(url, path);
        if (f.a().running.putIfAbsent(id, this) != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.b(a_2.this);
                }
            });
            return id;
        }
        final b model = com.ucweblib.filedownloader.services.p.a().getOrCreate(id);
        final File file = new File(path);
        long offset = 0;
        if ((model.f == -2 || model.f == -1) && file.length() > 0 && file.length() == model.g_3) {
            offset = file.length();
        }
        model.f = 1;
        model.g_3 = offset;
        model.errorCode = 0;
        com.ucweblib.filedownloader.services.p.a().save(model);
        final int pendingSoFar = (int) offset;
        final int pendingTotal = (int) model.h;
        post(new Runnable() {
            @Override
            public void run() {
                listener.a(a_2.this, pendingSoFar, pendingTotal);
            }
        });

        Request.Builder request = new Request.Builder().url(url);
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        final long resumeFrom = offset;
        call = y.client().newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(model, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    transfer(model, file, resumeFrom, response);
                    finish(model, null);
                } catch (IOException e) {
                    finish(model, e);
                } finally {
                    response.close();
                }
            }
        });
        return id;
    }

    /**
     * Pauses the download; what is on disk stays for a later start.
     */
    public boolean e() {
        paused = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
        return running != null;
    }

    private void transfer(b model, File file, long offset, Response response) throws IOException {
        if (!response.isSuccessful()) {
            model.errorCode = response.code();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        boolean append = offset > 0 && response.code() == 206;
        long length = response.body().contentLength();
        long soFar = append ? offset : 0;
        model.h = length < 0 ? 0 : soFar + length;
        model.g_3 = soFar;
        model.f = 3;
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream();
             OutputStream out = new FileOutputStream(file, append)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                soFar += n;
                model.g_3 = soFar;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= o) {
                    lastReport = now;
                    final int reportSoFar = (int) soFar;
                    final int reportTotal = (int) model.h;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.b(a_2.this, reportSoFar, reportTotal);
                        }
                    });
                }
            }
        }
        if (model.h == 0) {
            model.h = soFar;
        }
    }

    private void finish(final b model, final Throwable error) {
        f.a().running.remove(id, this);
        final int soFar = (int) model.g_3;
        final int total = (int) model.h;
        Runnable report;
        if (error == null) {
            model.f = -3;
            report = new Runnable() {
                @Override
                public void run() {
                    listener.a(a_2.this);
                }
            };
        } else if (paused) {
            model.f = -2;
            report = new Runnable() {
                @Override
                public void run() {
                    listener.c(a_2.this, soFar, total);
                }
            };
        } else {
            model.f = -1;
            report = new Runnable() {
                @Override
                public void run() {
                    listener.a(a_2.this, error);
                }
            };
        }
        com.ucweblib.filedownloader.services.p.a().save(model);
        post(report);
    }

    private void post(Runnable report) {
        if (listener != null) {
            y.mainHandler.post(report);
        }
    }
}
