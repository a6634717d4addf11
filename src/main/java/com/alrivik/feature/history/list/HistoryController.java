package com.alrivik.feature.history.list;

import com.alrivik.base.controller.BaseController;

/**
 * Handles the HISTORY_* messages; there is no history store yet.
 */
public class HistoryController extends BaseController {
}
