package com.alrivik.feature.navigation;

import com.alrivik.base.controller.BaseController;

/**
 * Handles NAVIGATION_SHOW: the home grid's editor page.
 */
public class NavigationController extends BaseController {
}
