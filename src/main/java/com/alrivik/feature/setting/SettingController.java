package com.alrivik.feature.setting;

import com.alrivik.base.controller.BaseController;

/**
 * Handles SETTING_SHOW and SETTING_HIDE: the settings pages.
 */
public class SettingController extends BaseController {
}
