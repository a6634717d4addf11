package com.alrivik.services.location;

import com.alrivik.base.controller.BaseController;

/**
 * Handles LOCATION_REQUEST: a page asks for the device's location.
 */
public class LocationController extends BaseController {
}
