/* Stand-in for the web engine's network-state listener interface. */
package com.uc.webview.browser.interfaces;

import com.uc.webview.export.WebView;

/** Network events of the engine. */
public interface INetworkStateListener {
    /** The kind of traffic a traffic update counts. */
    enum TrafficStat {
    }

    void onServerFailure(int statusCode, String url);

    void onReceiveDNSInformation(String address, String host, int errorCode);

    void onFoundTooManyRepeatedRequests(WebView view, String url);

    void onUCProxySecurity(boolean secure);

    void onTrafficUpdate(TrafficStat type, long sent, long received);

    void onUrlScheme(String urlScheme);
}
