package com.alrivik.base;

import com.alrivik.base.controller.BaseController;

/**
 * Registered for CORE_INIT and CORE_READY; nothing sends them yet.
 */
public class HomeController extends BaseController {
}
