package com.alrivik.feature.update;

import com.alrivik.base.controller.BaseController;

/**
 * Handles UPDATE_CHECK, UPDATE_SHOW and UPDATE_INSTALL; there is no update service yet.
 */
public class UpdateController extends BaseController {
}
