/*
 * Carries HTTP/1.1 over one socket with Apache HttpCore's blocking buffers. Calls go in order:
 * sendRequestHeader writes the request line and headers into the output buffer, flush sends them,
 * and receiveResponseHeader parses the reply's status line and headers from the input buffer. The
 * body is left in inBuffer for the caller to read.
 */
package com.uc.base.net.http;

import com.uc.base.net.core.HttpHeaders;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.impl.entity.EntitySerializer;
import org.apache.http.impl.entity.LaxContentLengthStrategy;
import org.apache.http.impl.entity.StrictContentLengthStrategy;
import org.apache.http.impl.io.DefaultHttpRequestWriter;
import org.apache.http.impl.io.DefaultHttpResponseParser;
import org.apache.http.impl.io.HttpTransportMetricsImpl;
import org.apache.http.impl.io.SessionInputBufferImpl;
import org.apache.http.impl.io.SessionOutputBufferImpl;

/**
 * HTTP/1.1 over one socket: request headers are written to its output buffer, response headers
 * parsed from its input buffer, which the request then reads the body from.
 */
@SuppressWarnings("deprecation")
final class ApacheHttpSession {
    private final Socket socket;
    final SessionInputBufferImpl inBuffer;
    final SessionOutputBufferImpl outBuffer;
    /**
     * A request body's framing here follows the strict rules, which throw on a bad length instead
     * of guessing.
     */
    final EntitySerializer entitySerializer = new EntitySerializer(new StrictContentLengthStrategy());
    private final DefaultHttpRequestWriter requestWriter;

    ApacheHttpSession(Socket socket) throws IOException {
        this.socket = socket;
        // The buffers hold 8192 bytes; written bytes reach the socket only when the buffer fills
        // or flush() runs.
        inBuffer = new SessionInputBufferImpl(new HttpTransportMetricsImpl(), 8192);
        inBuffer.bind(socket.getInputStream());
        outBuffer = new SessionOutputBufferImpl(new HttpTransportMetricsImpl(), 8192);
        outBuffer.bind(socket.getOutputStream());
        requestWriter = new DefaultHttpRequestWriter(outBuffer);
    }

    void assertOpen() {
        // isClosed() is true only after this side closes the socket, so a peer that has hung up
        // still passes this check.
        if (socket.isClosed()) {
            throw new IllegalStateException("Connection is not open");
        }
    }

    void sendRequestHeader(HttpRequest request) throws IOException, HttpException {
        assertOpen();
        requestWriter.write(request);
    }

    void flush() throws IOException {
        outBuffer.flush();
    }

    String getRemoteAddress() {
        return socket.getInetAddress().getHostAddress();
    }

    int getRemotePort() {
        return socket.getPort();
    }

    /** Reads a status line and its headers into the given headers; ContentInfo also gets the body's framing. */
    StatusLine receiveResponseHeader(HttpHeaders headers) throws IOException, HttpException {
        // Blocks until the status line and all headers have arrived.
        HttpResponse response = new DefaultHttpResponseParser(inBuffer).parse();
        for (Header header : response.getAllHeaders()) {
            headers.addHeader(header.getName(), header.getValue());
        }
        // A body length is worked out only for ContentInfo: chunked gives -2, no usable length
        // gives -1, and Content-Length: 512 gives 512.
        if (headers instanceof ContentInfo) {
            ((ContentInfo) headers).transferLength = new LaxContentLengthStrategy().determineLength(response);
        }
        return response.getStatusLine();
    }
}
