package com.alrivik.feature.inputenhance;

import com.alrivik.base.controller.BaseController;

/**
 * Handles the INPUT_* messages of the input panel.
 */
public class InputEnhanceController extends BaseController {
}
