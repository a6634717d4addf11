package com.alrivik.feature.bookmark.manager;

import com.alrivik.base.controller.BaseController;

/**
 * Handles the BOOKMARK_* messages: the bookmark page.
 */
public class BookmarkController extends BaseController {
}
