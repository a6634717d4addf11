package com.alrivik.feature.homepage;

import com.alrivik.base.controller.BaseController;

/**
 * Handles HOMEPAGE_INIT and HOMEPAGE_SHOW: the home grid of each web window.
 */
public class HomepageController extends BaseController {
}
