package com.alrivik.feature.downloadpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alrivik.config.StoragePaths;
import com.alrivik.feature.downloadpage.data.DownloadInfo;
import com.alrivik.services.download.DownloadManager;
import com.alrivik.services.download.DownloadManagerHolder;
import com.alrivik.services.download.DownloadTask;
import com.sun.net.httpserver.HttpServer;
import com.ucweb.common.util.AppContext;
import com.ucweblib.filedownloader.util.IdGenerator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * A download started through the task creator fetches the served bytes into the download
 * directory and ends completed.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTransferTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void createdTaskDownloadsServedBytesAndCompletes() throws Exception {
        final byte[] body = new byte[40000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/report.bin", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.bin";

        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        DownloadManager.init(app);

        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.mimeType = "application/octet-stream";
        DownloadTaskCreator creator = DownloadTaskHolder.instance;
        creator.context = app;
        creator.taskInfo = info;
        creator.startDownloadTask();

        String path = StoragePaths.getDownloadDir() + File.separator + "report.bin";
        DownloadTask task = DownloadManagerHolder.getManager().store.get(IdGenerator.generateId(url, path));
        assertNotNull(task);
        long deadline = System.currentTimeMillis() + 10000;
        while (task.getStatus() != -3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-3, task.getStatus());
        assertEquals(body.length, task.getDownloadedSize());
        assertEquals(body.length, task.getTotalSize());
        assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
    }
}
