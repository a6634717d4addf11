package com.alrivik.feature.bookmark.folder;

import com.alrivik.base.controller.BaseController;

/**
 * Handles the BOOKMARK_FOLDER_* messages: the folder picker.
 */
public class BookmarkFolderController extends BaseController {
}
