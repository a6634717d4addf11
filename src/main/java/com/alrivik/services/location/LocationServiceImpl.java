package com.alrivik.services.location;

/**
 * The location service handed to the web core. It has no device position source, so it never
 * reports a fix; pages get their location through the web view's own geolocation prompt.
 */
public class LocationServiceImpl {
}
