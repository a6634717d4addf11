/* Stand-in for the maker's file-download engine: one download, fetched with OkHttp on the client's threads. */
package com.ucweblib.filedownloader;

import android.os.SystemClock;
import android.webkit.URLUtil;

import com.ucweblib.filedownloader.e.DownloadDir;
import com.ucweblib.filedownloader.model.DownloadModel;
import com.ucweblib.filedownloader.services.DownloadModelStore;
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

public final class FileDownload {
    /** Least time in ms between two progress callbacks. */
    public int progressIntervalMs;
    /** The caller's tag. */
    public Object tag;
    public boolean p;

    final String url;
    String path;
    FileDownloadListener listener;
    int id;
    private volatile Call call;
    private volatile boolean paused;

    FileDownload(String url) {
        this.url = url;
    }

    public FileDownload setPath(String path) {
        this.path = path;
        return this;
    }

    public FileDownload setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the download and returns its id. A download with the same id that is still running
     * gets a warn callback instead. An unfinished file of an earlier paused or failed run is
     * continued with a Range request.
     */
    public int start() {
        if (path == null) {
            path = DownloadDir.path + File.separator + URLUtil.guessFileName(url, null, null);
        }
        id = IdGenerator.generateId(url, path);
        if (RunningDownloads.getInstance().running.putIfAbsent(id, this) != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.warn(FileDownload.this);
                }
            });
            return id;
        }
        final DownloadModel model = DownloadModelStore.getInstance().getOrCreate(id);
        final File file = new File(path);
        long offset = 0;
        if ((model.status == -2 || model.status == -1) && file.length() > 0 && file.length() == model.soFar) {
            offset = file.length();
        }
        model.status = 1;
        model.soFar = offset;
        model.errorCode = 0;
        DownloadModelStore.getInstance().save(model);
        final int pendingSoFar = (int) offset;
        final int pendingTotal = (int) model.total;
        post(new Runnable() {
            @Override
            public void run() {
                listener.pending(FileDownload.this, pendingSoFar, pendingTotal);
            }
        });

        Request.Builder request = new Request.Builder().url(url);
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        final long resumeFrom = offset;
        call = FileDownloader.client().newCall(request.build());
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
    public boolean pause() {
        paused = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
        return running != null;
    }

    private void transfer(DownloadModel model, File file, long offset, Response response) throws IOException {
        if (!response.isSuccessful()) {
            model.errorCode = response.code();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        boolean append = offset > 0 && response.code() == 206;
        long length = response.body().contentLength();
        long soFar = append ? offset : 0;
        model.total = length < 0 ? 0 : soFar + length;
        model.soFar = soFar;
        model.status = 3;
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
                model.soFar = soFar;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= progressIntervalMs) {
                    lastReport = now;
                    final int reportSoFar = (int) soFar;
                    final int reportTotal = (int) model.total;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.progress(FileDownload.this, reportSoFar, reportTotal);
                        }
                    });
                }
            }
        }
        if (model.total == 0) {
            model.total = soFar;
        }
    }

    private void finish(final DownloadModel model, final Throwable error) {
        RunningDownloads.getInstance().running.remove(id, this);
        final int soFar = (int) model.soFar;
        final int total = (int) model.total;
        Runnable report;
        if (error == null) {
            model.status = -3;
            report = new Runnable() {
                @Override
                public void run() {
                    listener.completed(FileDownload.this);
                }
            };
        } else if (paused) {
            model.status = -2;
            report = new Runnable() {
                @Override
                public void run() {
                    listener.paused(FileDownload.this, soFar, total);
                }
            };
        } else {
            model.status = -1;
            report = new Runnable() {
                @Override
                public void run() {
                    listener.error(FileDownload.this, error);
                }
            };
        }
        DownloadModelStore.getInstance().save(model);
        post(report);
    }

    private void post(Runnable report) {
        if (listener != null) {
            FileDownloader.mainHandler.post(report);
        }
    }
}
