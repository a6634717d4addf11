package com.alrivik.feature.defaultbrowser;

import com.alrivik.base.controller.BaseController;

/**
 * Handles DEFAULT_BROWSER_CHECK and DEFAULT_BROWSER_SET.
 */
public class DefaultBrowserController extends BaseController {
}
