/* Stand-in for the web engine's geolocation permissions: the callback that answers a site's request. */
package com.uc.webview.export;

/**
 * Holds the callback type through which a geolocation request is answered.
 */
public class GeolocationPermissions {

    /**
     * Answers the request of origin; retain keeps the answer for later requests.
     */
    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
