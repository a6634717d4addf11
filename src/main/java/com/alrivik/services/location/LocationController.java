package com.alrivik.services.location;

import android.os.Message;

import com.uc.webview.export.GeolocationPermissions;
import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.MessageDef;
import com.alrivik.feature.suggest.geolocation.GeoPermissionDialog;

/**
 * Handles LOCATION_REQUEST: a page asks for the device's location. obj is {origin, callback}; the
 * user answers in GeoPermissionDialog.
 */
public class LocationController extends BaseController {
    @Override
    public void handleMessage(int id, Message msg) {
        // Other message ids are ignored here.
        if (id == MessageDef.LOCATION_REQUEST) {
            // obj must be a two-element array, origin String at 0 and
            // GeolocationPermissions.Callback at 1; any other shape throws.
            Object[] request = (Object[]) msg.obj;
            new GeoPermissionDialog(activity, (String) request[0], (GeolocationPermissions.Callback) request[1]).dialog.show();
        }
    }
}
