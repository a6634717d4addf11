/*
 * Network-state callback whose every method is empty: server failures, DNS results,
 * repeated-request warnings, proxy security changes, traffic updates and URL schemes arrive from
 * the core and are dropped.
 */
package com.alrivik.f.listener;

import com.uc.webview.browser.interfaces.INetworkStateListener;
import com.uc.webview.export.WebView;

public final class NetworkListener implements INetworkStateListener {
    @Override // com.uc.webview.browser.interfaces.INetworkStateListener
    public final void onServerFailure(int statusCode, String url) {
    }

    @Override // com.uc.webview.browser.interfaces.INetworkStateListener
    public final void onReceiveDNSInformation(String address, String host, int errorCode) {
    }

    @Override // com.uc.webview.browser.interfaces.INetworkStateListener
    public final void onFoundTooManyRepeatedRequests(WebView view, String url) {
    }

    @Override // com.uc.webview.browser.interfaces.INetworkStateListener
    public final void onUCProxySecurity(boolean secure) {
    }

    /**
     * Sent and received byte counts are not stored anywhere; StatData's counters are left
     * untouched by this class.
     */
    @Override // com.uc.webview.browser.interfaces.INetworkStateListener
    public final void onTrafficUpdate(INetworkStateListener.TrafficStat type, long sent, long received) {
    }

    @Override // com.uc.webview.browser.interfaces.INetworkStateListener
    public final void onUrlScheme(String urlScheme) {
    }
}
