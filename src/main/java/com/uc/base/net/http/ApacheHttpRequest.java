/*
 * Builds an Apache HttpCore request from the stored method, URL, headers and body, writes it over
 * the session of the connection it is bound to, then reads the status line, headers and body back.
 * setConnection must run before sendRequest, because sendRequest and readResponse both use the
 * session and context taken from the connection. sendRequest only writes into the session's output
 * buffer, and readResponse flushes it before reading. The body is collected into one buffer and
 * handed to the NetRequest's listener. With Accept-Ranges: bytes, the bytes received are counted
 * so that prepareRetry can ask for the rest with a Range header.
 */
package com.uc.base.net.http;

import com.uc.base.net.core.ConnectionBase;
import com.uc.base.net.core.HttpHeader;
import com.uc.base.net.core.HttpHeaders;
import com.uc.base.net.core.HttpLog;
import com.uc.base.net.core.HttpRequestBase;
import com.uc.base.net.core.HttpResponseBase;
import com.uc.base.net.core.NetRequest;
import com.uc.base.net.core.ResponseListener;
import com.uc.base.net.util.UrlInfo;
import com.uc.base.net.util.codec.HeaderEncoder;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpConnection;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.io.ChunkedInputStream;
import org.apache.http.impl.io.ContentLengthInputStream;
import org.apache.http.impl.io.IdentityInputStream;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.RequestContent;
import org.apache.http.util.ByteArrayBuffer;

final class ApacheHttpRequest extends HttpRequestBase {
    /**
     * Created once, on first construction, and shared by every instance; it adds Content-Length or
     * Transfer-Encoding from the entity before the header is sent.
     */
    private static RequestContent requestContentProcessor;
    private String url;
    private ArrayList<HttpHeader> headers;
    private String method;
    private InputStream bodyStream;
    private long bodyLength;
    private HttpEntity entity;
    private byte[] bodyBytes;
    private ConnectionBase connection;
    private volatile boolean cancelled = false;
    private ApacheHttpSession session = null;
    private HttpContext httpContext;
    private HttpRequest request;
    private int rangeOffset = 0; // 用于断点续传

    public ApacheHttpRequest() {
        this.headers = new ArrayList<HttpHeader>();
        initRequestContent();
    }

    /**
     * Synchronized so that concurrent first constructions create only one shared processor.
     */
    private static synchronized void initRequestContent() {
        if (requestContentProcessor == null) {
            requestContentProcessor = new RequestContent();
        }
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public final void addHeader(final String header, final String value) {
        // A null name is silently ignored; the value is stored in its encoded form, and duplicates
        // of an existing name are appended rather than merged.
        if (header != null) {
            final HttpHeader head = new HttpHeader(header, HeaderEncoder.encode(value));
            this.headers.add(head);
        }
    }

    @Override
    public final void setHeader(final String header, final String value) {
        if (header != null) {
            // Only the first case-insensitive match is overwritten and any later duplicates keep
            // their old values; if there is no match, the header is appended.
            for (int i = 0; i < this.headers.size(); i++) {
                final HttpHeader head = this.headers.get(i);
                if (header.equalsIgnoreCase(head.name)) {
                    head.value = HeaderEncoder.encode(value);
                    return;
                }
            }
            this.addHeader(header, value);
        }
    }

    @Override
    public final HttpHeader[] getHeaders() {
        return this.headers.toArray(new HttpHeader[this.headers.size()]);
    }

    @Override
    public final void setUrl(final String inUrl) {
        super.setUrl(inUrl);
        this.url = inUrl;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final void setMethod(final String inMethod) {
        // The comparison is case-sensitive, so only these eight upper-case names pass; null and
        // names such as "get" throw.
        if ("GET".equals(inMethod) || "POST".equals(inMethod)
                || "CONNECT".equals(inMethod)
                // http 1.1 method
                || "PUT".equals(inMethod) || "OPTIONS".equals(inMethod)
                || "HEAD".equals(inMethod) || "DELETE".equals(inMethod)
                || "TRACE".equals(inMethod)) {
            this.method = inMethod;
        } else {
            throw new IllegalArgumentException(
                    "method is null or invalide method--->" + inMethod);
        }
    }

    @Override
    public final String getMethod() {
        return this.method;
    }

    @Override
    public final void removeHeader(final String name) {
        final Iterator<HttpHeader> iter = this.headers.iterator();
        // Removes every header with this name, in any letter case; name must not be null.
        while (iter.hasNext()) {
            final HttpHeader header = iter.next();
            if (name.equalsIgnoreCase(header.name)) {
                iter.remove();
            }
        }
    }

    @Override
    public final void setBody(final byte[] data) {
        // A null array is ignored, so any body set earlier stays in place.
        if (data != null) {
            this.bodyBytes = data;
            entity = new ByteArrayEntity(data);
        }
    }

    @Override
    public final ConnectionBase getConnection() {
        return this.connection;
    }

    @Override
    public final void sendRequest() throws Exception {
        // A cancelled request returns without writing anything.
        if (this.cancelled) {
            return;
        }
        final HttpRequest request;
        if (this.method == null || this.url == null) {
            throw new IllegalArgumentException(
                    "method and url cannot be null");
        }
        final UrlInfo urlInfo = new UrlInfo(this.url);
        // POST always gets an entity-enclosing request, even with no body; other methods get one
        // only when an entity exists.
        if (this.entity == null && !"POST".equalsIgnoreCase(this.method)) {
            // send request without a request entity
            request = new BasicHttpRequest(this.method, urlInfo.path);
        } else {
            // send request with a request entity
            request = new BasicHttpEntityEnclosingRequest(this.method, urlInfo.path);
            // 根据需要封装数据
            if (entity == null) {
                // When no entity was built earlier, the stream body wins over the byte array; with
                // neither, the entity stays null and no body is serialized.
                if (bodyStream != null) {
                    entity = new InputStreamEntity(bodyStream, bodyLength);
                } else if (bodyBytes != null) {
                    entity = new ByteArrayEntity(bodyBytes);
                }
            }

            ((BasicHttpEntityEnclosingRequest) request)
                    .setEntity(this.entity);
        }

        // add header
        Iterator<HttpHeader> iter = this.headers.iterator();
        // Headers are copied in insertion order, duplicates included.
        while (iter.hasNext()) {
            HttpHeader header = iter.next();
            request.addHeader(new BasicHeader(header.name, header.value));
        }

        this.request = request;
        // 处理 Content-Length / Transfer-Encoding 等自动添加的头
        requestContentProcessor.process(this.request, this.httpContext);

        // send request header
        session.sendRequestHeader(this.request);

        // The body is serialized into the session's output buffer right after the header; nothing
        // is flushed until readResponse calls session.flush().
        if (this.request instanceof HttpEntityEnclosingRequest) {
            // send request entity
            final ApacheHttpSession entitySession = session;
            final HttpEntityEnclosingRequest entityRequest = (HttpEntityEnclosingRequest) this.request;
            if (entityRequest == null) {
                throw new IllegalArgumentException("HTTP request may not be null");
            }
            entitySession.assertOpen();
            if (entityRequest.getEntity() != null) {
                entitySession.entitySerializer.serialize(entitySession.outBuffer,
                        entityRequest, entityRequest.getEntity());
            }
        }
    }

    @Override
    public final HttpResponseBase readResponse(final NetRequest netRequest)
            throws Exception {
        // On cancellation the listener is told through onCancelled and no response is returned.
        if (this.cancelled) {
            ResponseListener handler = netRequest.getListener();
            if (handler != null) {
                handler.onCancelled();
            }
            return null;
        }

        // open response stream
        HttpResponseBase response = null;
        if (session != null) {
            // Its headers object is a ContentInfo, which the body-length logic below casts to.
            response = new ApacheHttpResponse();

            // 网络请求向回调层注册此阻塞流
            netRequest.setResponse(response);

            session.flush();
            response.setRemoteAddress(session.getRemoteAddress());
            response.setRemotePort(session.getRemotePort());
            // try to read response
            StatusLine line = null;
            int statusCode = 0;
            HttpHeaders headerBean = response.headers;
            int retryTimes = 0;
            // The status line is read up to four times (retryTimes 0 to 3), with a 2 s pause
            // before each reread, and the loop stops at the first status of 200 or more. If all
            // four reads return 1xx codes, the last one is still used as the final status.
            do {
                if (retryTimes > 0) {
                    // 距离上次重连等待2s
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException ie) {
                        // do nothing
                    }
                }
                line = session.receiveResponseHeader(headerBean);
                statusCode = line.getStatusCode();
                if (statusCode >= HttpStatus.SC_OK) {
                    // recvived a response
                    break;
                }
                // try to receive response headerBean again
                retryTimes++;
            } while (retryTimes <= 3);
            // fill HttpResponse's attributes
            final String connection = headerBean.connection;
            final String statusLine = line.toString();
            final ProtocolVersion ver = line.getProtocolVersion();
            response.setStatusLine(statusLine);
            response.setProtocolVersion(ver.toString());
            response.setStatusCode(statusCode);
            response.setReasonPhrase(line.getReasonPhrase());

            // 通知接收者,响应的statuscode & headerBean的内容
            ResponseListener listener = netRequest.getListener();
            if (!this.connection.isClosed() && listener != null) {
                listener.onStatusLine(ver.getMajor(), ver.getMinor(), statusCode, line.getReasonPhrase());
                listener.onHeaders(headerBean);
            }
            // 获得entity
            final BasicHttpEntity entity;
            // HEAD requests and 204 and 304 responses carry no body, so no entity is built and the
            // keep-alive and body steps below are skipped.
            if (!"HEAD".equalsIgnoreCase(
                    this.request.getRequestLine().getMethod())
                    && statusCode >= HttpStatus.SC_OK
                    && statusCode != HttpStatus.SC_NO_CONTENT
                    && statusCode != HttpStatus.SC_NOT_MODIFIED
                    ) {
                final ApacheHttpSession entitySession = session;
                entitySession.assertOpen();
                entity = new BasicHttpEntity();
                // The transferLength markers -2 and -1 pass through unchanged. Any non-negative
                // value is replaced by the Content-Length header, and a missing or negative header
                // gives -1.
                long length = ((ContentInfo) headerBean).transferLength;
                if (length >= 0L) {
                    length = headerBean.getContentLength();
                    if (length <= -1L) {
                        length = -1L;
                    }
                }
                // -2: chunked body, -1: body runs until the connection closes
                if (length == -2L) {
                    entity.setChunked(true);
                    entity.setContentLength(-1L);
                    entity.setContent(new ChunkedInputStream(entitySession.inBuffer));
                } else if (length == -1L) {
                    entity.setChunked(false);
                    entity.setContentLength(-1L);
                    entity.setContent(new IdentityInputStream(entitySession.inBuffer));
                } else {
                    entity.setChunked(false);
                    entity.setContentLength(length);
                    entity.setContent(new ContentLengthInputStream(entitySession.inBuffer, length));
                }
                final String contentType = headerBean.getContentType();
                if (contentType != null) {
                    entity.setContentType(contentType);
                }
                final String entityEncoding = headerBean.getContentEncoding();
                if (entityEncoding != null) {
                    entity.setContentEncoding(entityEncoding);
                }
            } else {
                entity = null;
            }

            // When true, every byte read is added to rangeOffset for a later resume.
            boolean isRanges = "bytes"
                    .equalsIgnoreCase(
                            headerBean.getAcceptRanges());// 支持断点续传
            if (entity != null) {
                final InputStream wrappedin = entity.getContent();
                final String contentEncode = headerBean.getContentEncoding();
                InputStream instream = null;
                byte[] buffer = null;
                int divideSize = 0;
                // persistent connection?
                final boolean isKeepAlive;
                // Keep-alive is turned off when the connection in the context is closed. It is
                // also off when the body length is unknown and the body is either not chunked or
                // the version is HTTP/1.0 or older. Otherwise it is on only if the Connection
                // header is exactly "keep-alive" in any case; a missing header means off.
                if (ver != null && this.httpContext != null && entity != null) {
                    HttpConnection apacheConn = (HttpConnection) this.httpContext.
                            getAttribute("http.connection");
                    if (apacheConn == null || apacheConn.isOpen()) {
                        if (entity.getContentLength() < 0 && (!entity.isChunked()
                                || ver.lessEquals(HttpVersion.HTTP_1_0))) {
                            isKeepAlive = false;
                        } else {
                            isKeepAlive = !"close".equalsIgnoreCase(connection)
                                    && "keep-alive".equalsIgnoreCase(connection);
                        }
                    } else {
                        isKeepAlive = false;
                    }
                } else {
                    isKeepAlive = false;
                }
                this.connection.setKeepAlive(isKeepAlive);

                // read content
                ByteArrayBuffer baf = null;
                try {
                    // Only a "gzip" encoding is unwrapped; any other encoding is read as raw
                    // bytes.
                    if (contentEncode != null && contentEncode.equalsIgnoreCase("gzip")) {
                        // UNGZIP
                        instream = new GZIPInputStream(
                                wrappedin);
                    } else {
                        instream = wrappedin;
                    }
                    // 向上层注册本次读取到的阻塞输入流
                    response.setContentStream(instream);
                    // If the connection is already closed, the stream is returned without reading
                    // it and without calling any listener.
                    if (this.connection.isClosed()) {
                        if (listener != null) {
                            this.connection.isClosed();
                        }
                        return response;
                    }

                    long contentLength = headerBean.getContentLength();
                    // The initial buffer size equals Content-Length when it lies between 1 and
                    // 8191. For example, 500 gives 500, while 0, an unknown length or 20000 gives
                    // 8192; the buffer grows as data is appended.
                    long capacity = (contentLength > 0 && contentLength < 8192) ?
                            contentLength : 8192;
                    baf = new ByteArrayBuffer((int) capacity);
                    int nread;
                    // The 8192-byte scratch array belongs to the connection and is reused by later
                    // requests on it.
                    if (this.connection.readBuffer == null) {
                        this.connection.readBuffer = new byte[8192];
                    }
                    buffer = this.connection.readBuffer;
                    int maxSize = buffer.length / 2;
                    divideSize = 0;
                    // Reads fill the scratch array from divideSize onward and copy it into baf
                    // once at least half the array, 4096 bytes, is filled, or at end of stream.
                    // For example, reads of 3000 and then 2000 bytes reach 5000, so those 5000
                    // bytes are appended and divideSize returns to 0.
                    do {
                        int capacit = buffer.length - divideSize;
                        nread = instream.read(buffer, divideSize, capacit);
                        if (nread != -1) {
                            divideSize += nread;
                            // 如果是支持范围截取(断点续传)，累加每次从输入流读取到的数据大小
                            if (isRanges) {
                                this.rangeOffset += nread;
                            }
                        }
                        if (nread == -1 || divideSize >= maxSize) {
                            baf.append(buffer, 0, divideSize);
                            divideSize = 0;
                        }
                    } while (nread != -1);
                } catch (EOFException ioe) {
                    // keep what was read and report the broken stream
                    if (divideSize > 0 && baf != null) {
                        // A truncated body is still delivered in the finally block, after onError
                        // reports -21.
                        baf.append(buffer, 0, divideSize);
                    }
                    if (listener != null) {
                        listener.onError(-21, ioe.getMessage());
                    }
                } catch (IOException ioe) {
                    // For 200 and 206 the failure is rethrown after any partial data is kept. The
                    // partial data is kept only when ranges are supported, and the finally block
                    // still delivers it. For other status codes the error is swallowed, and the
                    // request gets error code -7.
                    if (statusCode == 200 || statusCode == 206) {
                        if (isRanges && divideSize > 0 && baf != null) {
                            baf.append(buffer, 0, divideSize);
                        }
                        throw ioe;
                    }
                    netRequest.setErrorCode(-7);
                } finally {
                    // The finally block runs after success, truncation or a rethrown error. If the
                    // connection is still open, it delivers whatever baf holds, closes the stream
                    // and reports the result.
                    if (listener != null && !this.connection.isClosed()
                            && baf != null) {
                        listener.onBodyReceived(baf.buffer(), baf.length());
                        listener.onBodyComplete();
                    }
                    if (instream != null && !this.connection.isClosed()) {
                        instream.close();
                    }
                    if (listener != null && !this.connection.isClosed()) {
                        listener.onFinished(netRequest.getResult());
                    }
                }
            }
        } else {
            // In this case no request was sent through a session; the caller receives null.
            HttpLog.log("readRespone error --> HttpClientConnection is null");
        }

        return response;
    }

    @Override
    public final boolean prepareRetry() {
        // 在此方法中准备重试所需要用到的数据
        boolean isNeedRetry = true;
        if (this.request != null) {
            // drop the Content-Length header so it is computed again for the retry
            this.request.removeHeaders("Content-Length");
        }
        // try to set the bodyStream's start position to the beginning.
        if (bodyStream != null) {
            try {
                // reset only works if the stream was marked earlier; a failure is logged and the
                // stream is used from its current position.
                this.bodyStream.reset();
            } catch (IOException e) {
                HttpLog.log("failed to reset body provider ");
            }
            final InputStream stream = this.bodyStream;
            final long length = this.bodyLength;
            if (stream != null || length > 0) {
                // Marking with Integer.MAX_VALUE lets the next prepareRetry rewind over the whole
                // body; a new entity wraps the same stream and length.
                stream.mark(Integer.MAX_VALUE);
                this.bodyLength = length;
                this.bodyStream = stream;
                entity = new InputStreamEntity(this.bodyStream,
                        this.bodyLength);
            }
        }

        // resume from the bytes already received
        if (rangeOffset > 0) {
            // For example, after 10000 bytes are received the header becomes "Range:
            // bytes=10000-". The method then returns false; when no bytes were counted, it returns
            // true.
            setHeader("Range",
                    "bytes=" +
                    this.rangeOffset + "-");
            isNeedRetry = false;
        }
        return isNeedRetry;
    }

    @Override
    public final void setConnection(final ConnectionBase conn) {
        this.connection = conn;
        // Only the two Apache connection types are accepted, and each supplies the session and
        // HttpContext used for sending and reading.
        if (connection instanceof ApacheConnection) {
            this.session = ((ApacheConnection) connection).session;
            this.httpContext = ((ApacheConnection) connection).httpContext;
        } else if (connection instanceof ApacheSecureConnection) {
            this.session = ((ApacheSecureConnection) connection).session;
            this.httpContext = ((ApacheSecureConnection) connection).httpContext;
        } else {
            throw new IllegalArgumentException("connection must be "
                    + "HttpConnectionApacheImpl or HttpsConnectionApacheImpl");
        }

    }
}
