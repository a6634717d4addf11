/*
 * Message ids under their registration names. A name set to a MessageIds value is an alias of that
 * id, and the rest are own numbers 101 to 146 in declaration order. ControllerManager keys its
 * table by the int value alone. So a send under a MessageIds name reaches every controller
 * registered under the alias, whatever the two names suggest.
 */
package com.alrivik.base.message;

/**
 * Message ids under the names the controllers are registered with. A name written = MessageIds.X
 * is the message that its senders send under that other name.
 */
public final class MessageDef {
    /**
     * The own ids start at 101, above the highest MessageIds value (29), so none of them equals an
     * alias. The next free own id is 147. Reusing any value from 101 to 146 would make two names
     * one message.
     */
    public static final int CORE_INIT = 101;
    public static final int CORE_READY = 102;

    public static final int SETTING_SHOW = MessageIds.OPEN_SETTING;
    public static final int SETTING_HIDE = 103;

    public static final int HOMEPAGE_INIT = 104;
    public static final int HOMEPAGE_SHOW = 105;
    public static final int NAVIGATION_SHOW = 106;

    public static final int WEB_OPEN_URL = MessageIds.MSG_OPEN_URL;
    public static final int WEB_RELOAD = MessageIds.MSG_RELOAD;
    public static final int WEB_STOP_LOADING = MessageIds.MSG_STOP_LOADING;
    public static final int WEB_GO_BACK = MessageIds.MSG_GO_BACK;
    /**
     * This is MSG_DELAYED_TASK (21). Any send of MSG_DELAYED_TASK reaches the controllers
     * registered for WEB_GO_FORWARD.
     */
    public static final int WEB_GO_FORWARD = MessageIds.MSG_DELAYED_TASK;
    public static final int WEB_NEW_TAB = MessageIds.MSG_NEW_TAB;
    /**
     * This is MSG_NEW_WINDOW (13), which is a different id from MULTIWINDOW_ADD
     * (MSG_CREATE_WINDOW, 14).
     */
    public static final int WEB_INIT = MessageIds.MSG_NEW_WINDOW;
    /**
     * This is MSG_OPEN_URL_REQUEST (11), one below WEB_OPEN_URL (12). The two names are separate
     * messages.
     */
    public static final int WEB_SEARCH = MessageIds.MSG_OPEN_URL_REQUEST;
    /**
     * This is MSG_HIDE_WINDOW (26). A sender hiding a window triggers whatever is registered here.
     */
    public static final int WEB_SAVE_PAGE = MessageIds.MSG_HIDE_WINDOW;
    public static final int WEB_SHARE = MessageIds.MSG_SHARE;
    /**
     * This is MSG_MOVE_CURSOR (25), which is not the same id as INPUT_MOVE_CURSOR
     * (MSG_MOVE_CURSOR_RESULT, 18).
     */
    public static final int WEB_FIND_IN_PAGE = MessageIds.MSG_MOVE_CURSOR;
    /**
     * This is MSG_SHOW_WINDOW (27), sent under that name.
     */
    public static final int WEB_TOOLBAR_UPDATE = MessageIds.MSG_SHOW_WINDOW;

    public static final int MULTIWINDOW_SHOW = 107;
    /**
     * This is MSG_MULTI_WINDOW_BACK (15), while MULTIWINDOW_SHOW is the own id 107.
     */
    public static final int MULTIWINDOW_HIDE = MessageIds.MSG_MULTI_WINDOW_BACK;
    public static final int MULTIWINDOW_ADD = MessageIds.MSG_CREATE_WINDOW;
    public static final int MULTIWINDOW_REMOVE = 108;
    public static final int MULTIWINDOW_SWITCH = 109;

    public static final int UPDATE_CHECK = 110;
    public static final int UPDATE_SHOW = 111;
    public static final int UPDATE_INSTALL = 112;

    /**
     * This resolves through SHOW_DOWNLOAD_PAGE to OPEN_DOWNLOAD (3). All three names reach the
     * same handlers.
     */
    public static final int DOWNLOAD_SHOW = MessageIds.SHOW_DOWNLOAD_PAGE;
    public static final int DOWNLOAD_HIDE = MessageIds.CLOSE_DOWNLOAD_PAGE;
    public static final int DOWNLOAD_START = MessageIds.NEW_DOWNLOAD_TASK;
    /**
     * This is DOWNLOAD_TASK_COMPLETED (6). A sender reporting a finished task reaches the handlers
     * registered here.
     */
    public static final int DOWNLOAD_OPEN_FILE = MessageIds.DOWNLOAD_TASK_COMPLETED;

    public static final int LOCATION_REQUEST = 113;
    public static final int FEEDBACK_SHOW = MessageIds.OPEN_FEEDBACK;
    public static final int GUIDE_SHOW = 114;

    public static final int INPUT_SHOW = 115;
    public static final int INPUT_HIDE = 116;
    public static final int INPUT_INSERT_TEXT = 117;
    /**
     * This is MSG_MOVE_CURSOR_RESULT (18), placed among the input messages.
     */
    public static final int INPUT_MOVE_CURSOR = MessageIds.MSG_MOVE_CURSOR_RESULT;
    public static final int INPUT_SELECT = 118;
    public static final int INPUT_PASTE = 119;

    public static final int HISTORY_SHOW = MessageIds.OPEN_HISTORY;
    public static final int HISTORY_HIDE = 120;
    public static final int HISTORY_ADD = 121;
    public static final int HISTORY_DELETE = 122;
    public static final int HISTORY_CLEAR = 123;
    public static final int HISTORY_OPEN = 124;
    public static final int HISTORY_SYNC = 125;
    public static final int HISTORY_REFRESH = 126;

    public static final int BOOKMARK_FOLDER_SHOW = 127;
    public static final int BOOKMARK_FOLDER_HIDE = 128;
    public static final int BOOKMARK_FOLDER_CREATE = 129;
    public static final int BOOKMARK_FOLDER_RENAME = 130;
    public static final int BOOKMARK_FOLDER_DELETE = 131;
    public static final int BOOKMARK_FOLDER_MOVE = 132;
    public static final int BOOKMARK_FOLDER_SELECT = MessageIds.BOOKMARK_SELECT_FOLDER;
    public static final int BOOKMARK_FOLDER_OPEN = 133;
    public static final int BOOKMARK_FOLDER_EDIT = 134;
    public static final int BOOKMARK_FOLDER_SORT = 135;
    public static final int BOOKMARK_FOLDER_REFRESH = 136;

    public static final int BOOKMARK_SHOW = MessageIds.OPEN_BOOKMARK;
    public static final int BOOKMARK_HIDE = 137;
    public static final int BOOKMARK_ADD = 138;
    public static final int BOOKMARK_DELETE = 139;
    public static final int BOOKMARK_UPDATE = 140;

    public static final int VIDEO_PLAY = MessageIds.MSG_CREATE_VIDEO_VIEW;
    public static final int VIDEO_FULLSCREEN = 141;

    public static final int SCAN_OPEN = 142;
    public static final int SCAN_CLOSE = 143;
    public static final int SCAN_RESULT = 144;

    public static final int DEFAULT_BROWSER_CHECK = 145;
    public static final int DEFAULT_BROWSER_SET = 146;

    private MessageDef() {
    }
}
