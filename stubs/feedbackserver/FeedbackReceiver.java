/*
 * Stand-in for the feedback server that the feedback screen uploads to; the project has no such
 * server. It reads the multipart upload and the form posts that HttpUploader sends, keeps each
 * report, and answers 200 with {"status":"success","id":"<n>"} (what the reporters read); a
 * request it cannot read gets 400 with {"status":"failed"}. Plain http only.
 * Start it with: java stubs/feedbackserver/FeedbackReceiver.java [port]   (port 8090 by default,
 * the default of AppConfig.uploadUrl)
 */
package feedbackserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FeedbackReceiver implements AutoCloseable {
    public static final String PATH = "/feedback";

    /** A file part of an upload. */
    public static final class Upload {
        public final String field;
        public final String filename;
        public final byte[] data;

        Upload(String field, String filename, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.data = data;
        }
    }

    /** One request as it arrived: its text fields in order and its files. */
    public static final class Report {
        public String id;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<Upload> files = new ArrayList<>();
    }

    public final List<Report> reports = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private final HttpServer server;
    private PrintStream log;

    /** Listens on the loopback address; port 0 takes a free one. */
    public FeedbackReceiver(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Report report = "POST".equals(exchange.getRequestMethod()) ? read(type == null ? "" : type, body) : null;
        String answer = "{\"status\":\"failed\"}";
        int status = 400;
        if (report != null) {
            report.id = String.valueOf(ids.getAndIncrement());
            reports.add(report);
            answer = "{\"status\":\"success\",\"id\":\"" + report.id + "\"}";
            status = 200;
            if (log != null) {
                log.println("report " + report.id + ": " + report.fields);
                for (Upload upload : report.files) {
                    log.println("  " + upload.field + " " + upload.filename + " (" + upload.data.length + " bytes)");
                }
            }
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The report in a multipart or urlencoded body, or null when the body cannot be read. */
    static Report read(String type, byte[] body) {
        int boundary = type.indexOf("boundary=");
        if (type.startsWith("multipart/form-data") && boundary >= 0) {
            return multipart("--" + type.substring(boundary + 9).trim(), body);
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            Report report = new Report();
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    report.fields.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
            return report;
        }
        return null;
    }

    /** A value that is not valid url-encoding is kept as it is. */
    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    private static Report multipart(String delimiter, byte[] body) {
        // ISO-8859-1 maps each byte to one char and back, so file bytes survive the text search.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Report report = new Report();
        int at = text.indexOf(delimiter);
        if (at < 0) {
            return null;
        }
        while (!text.startsWith("--", at + delimiter.length())) {
            int start = at + delimiter.length() + 2;
            int next = text.indexOf("\r\n" + delimiter, start);
            int split = next < 0 ? -1 : text.indexOf("\r\n\r\n", start);
            if (split < 0 || split > next) {
                return null;
            }
            String headers = text.substring(start, split);
            byte[] content = text.substring(split + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = param(headers, "name");
            String filename = param(headers, "filename");
            if (filename != null) {
                report.files.add(new Upload(name, filename, content));
            } else {
                report.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
        return report;
    }

    private static String param(String headers, String key) {
        Matcher matcher = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static void main(String[] args) throws IOException {
        FeedbackReceiver receiver = new FeedbackReceiver(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        receiver.log = System.out;
        System.out.println("feedback receiver on " + receiver.url());
    }
}
