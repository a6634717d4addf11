package com.alrivik.feature.scan.camera;

import com.alrivik.base.controller.BaseController;

/**
 * Handles SCAN_OPEN, SCAN_CLOSE and SCAN_RESULT; there is no scanner yet.
 */
public class ScanController extends BaseController {
}
