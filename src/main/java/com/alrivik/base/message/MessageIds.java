/*
 * Message ids 1 to 29. A name set to another name is the same message: SHOW_DOWNLOAD_PAGE is 3,
 * MSG_SHARE is 9 and MSG_RELOAD is 10. Because dispatch compares only the int, registering under
 * either name reaches the same controllers.
 */
package com.alrivik.base.message;

/**
 * Message ids, as the handlers and senders name them. Several names are one message; MessageDef
 * gives the registration names of the same values.
 */
public final class MessageIds {
    public static final int OPEN_SETTING = 1;
    public static final int OPEN_FEEDBACK = 2;
    public static final int OPEN_DOWNLOAD = 3;
    /**
     * Equals OPEN_DOWNLOAD (3), so a send under either name goes to the controllers registered for
     * DOWNLOAD_SHOW.
     */
    public static final int SHOW_DOWNLOAD_PAGE = OPEN_DOWNLOAD;
    public static final int CLOSE_DOWNLOAD_PAGE = 4;
    public static final int NEW_DOWNLOAD_TASK = 5;
    public static final int DOWNLOAD_TASK_COMPLETED = 6;
    public static final int OPEN_HISTORY = 7;
    public static final int OPEN_BOOKMARK = 8;
    public static final int SHARE_PAGE = 9;
    public static final int MSG_SHARE = SHARE_PAGE;
    public static final int RELOAD_PAGE = 10;
    public static final int MSG_RELOAD = RELOAD_PAGE;
    /**
     * MSG_OPEN_URL_REQUEST (11) and MSG_OPEN_URL (12) are separate messages. MessageDef registers
     * them as WEB_SEARCH and WEB_OPEN_URL.
     */
    public static final int MSG_OPEN_URL_REQUEST = 11;
    public static final int MSG_OPEN_URL = 12;
    public static final int MSG_NEW_WINDOW = 13;
    public static final int MSG_CREATE_WINDOW = 14;
    public static final int MSG_MULTI_WINDOW_BACK = 15;
    public static final int BOOKMARK_SELECT_FOLDER = 16;
    public static final int MSG_CREATE_VIDEO_VIEW = 17;
    public static final int MSG_MOVE_CURSOR_RESULT = 18;
    public static final int SHOW_MAIN_MENU = 19;
    public static final int HIDE_MAIN_MENU = 20;
    public static final int MSG_DELAYED_TASK = 21;
    public static final int MSG_NEW_TAB = 22;
    public static final int MSG_STOP_LOADING = 23;
    public static final int MSG_GO_BACK = 24;
    public static final int MSG_MOVE_CURSOR = 25;
    public static final int MSG_HIDE_WINDOW = 26;
    public static final int MSG_SHOW_WINDOW = 27;
    /**
     * The next free value is 30. A new value must stay below 101, where MessageDef's own ids
     * begin, or it would share their handlers.
     */
    public static final int MSG_POST_STRING_PAIR = 28;
    public static final int MSG_POST_STRING_TRIPLE = 29;

    private MessageIds() {
    }
}
