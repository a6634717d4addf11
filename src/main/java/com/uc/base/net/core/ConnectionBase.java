package com.uc.base.net.core;

/**
 * A connection that requests are sent over, with the read buffer its requests share.
 */
public class ConnectionBase {
    /**
     * One array serves every request on this connection, so their reads must not overlap.
     */
    public byte[] readBuffer;
    protected boolean closed;
    protected boolean keepAlive;

    public boolean isClosed() {
        return closed;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }
}
