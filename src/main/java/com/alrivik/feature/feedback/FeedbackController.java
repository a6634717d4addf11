package com.alrivik.feature.feedback;

import com.alrivik.base.controller.BaseController;

/**
 * Handles FEEDBACK_SHOW: the feedback screen.
 */
public class FeedbackController extends BaseController {
}
