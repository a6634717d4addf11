package com.alrivik.feature.guide.controller;

import com.alrivik.base.controller.BaseController;

/**
 * Handles GUIDE_SHOW; no guide is shown yet.
 */
public class GuideController extends BaseController {
}
