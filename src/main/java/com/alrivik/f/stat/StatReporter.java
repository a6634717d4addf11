/*
 * Process-wide statistics forwarder: getInstance returns the single instance held by
 * StatReporterHolder, and both report methods pass their arguments unchanged to the public
 * listener field. While listener is null, events are dropped without error.
 */
package com.alrivik.f.stat;

public class StatReporter implements StatListener {
    private static final String TAG = StatReporter.class.getSimpleName();

    public StatListener listener;

    /**
     * Package-visible route to the private constructor, used by StatReporterHolder; the byte is
     * ignored.
     */
    StatReporter(byte ignored) {
        this();
    }

    private StatReporter() {
    }

    @Override // com.alrivik.f.stat.StatListener
    public final void reportEvent(String eventName, long param) {
        if (this.listener != null) {
            this.listener.reportEvent(eventName, param);
        }
    }

    @Override // com.alrivik.f.stat.StatListener
    public final void reportEventDetail(String eventName, long param, String proxyType, String proxyIp, String proxyDomain) {
        if (this.listener != null) {
            this.listener.reportEventDetail(eventName, param, proxyType, proxyIp, proxyDomain);
        }
    }

    public static StatReporter getInstance() {
        return StatReporterHolder.instance;
    }
}
