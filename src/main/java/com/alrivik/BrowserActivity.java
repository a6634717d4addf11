/*
 * Starts the browser's main activity and wires its parts together. onCreate loads the native
 * library and builds a window context and a controller manager on it. It then registers each
 * feature controller against the message ids and notification ids it handles, and points the
 * message and notification routers at that manager. Last, it sets up the clipboard, toast and root
 * view, sends the homepage and web init messages, and handles the launch intent. The lifecycle
 * callbacks broadcast matching AppConfig notifications, and key events go to the top view, then
 * the current layout, then a double-back exit rule. The BrowserHelper made in onCreate holds the
 * shared state, and every callback except dispatchTouchEvent and onDestroy dereferences it.
 */
package com.alrivik;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.browser.pro.R;
import com.uc.util.NativeBridge;
import com.alrivik.base.BrowserController;
import com.alrivik.base.HomeController;
import com.alrivik.base.controller.ControllerManager;
import com.alrivik.base.controller.ControllerRegistrar;
import com.alrivik.base.message.AppConfig;
import com.alrivik.base.message.AppEnvironment;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.base.message.MessageRouter;
import com.alrivik.base.message.NotificationRouter;
import com.alrivik.base.window.WindowContext;
import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.feature.bookmark.folder.BookmarkFolderController;
import com.alrivik.feature.bookmark.manager.BookmarkController;
import com.alrivik.feature.defaultbrowser.DefaultBrowserController;
import com.alrivik.feature.downloadpage.DownloadPageHandler;
import com.alrivik.feature.feedback.FeedbackController;
import com.alrivik.feature.guide.controller.GuideController;
import com.alrivik.feature.guide.startup.GuideManager;
import com.alrivik.feature.history.list.HistoryController;
import com.alrivik.feature.homepage.HomepageController;
import com.alrivik.feature.inputenhance.InputEnhanceController;
import com.alrivik.feature.mainmenu.MainMenuHandler;
import com.alrivik.feature.multiwindow.MultiWindowController;
import com.alrivik.feature.navigation.NavigationController;
import com.alrivik.feature.scan.camera.ScanController;
import com.alrivik.feature.setting.SettingController;
import com.alrivik.feature.suggest.WebController;
import com.alrivik.feature.update.UpdateController;
import com.alrivik.feature.video.VideoController;
import com.alrivik.init.ListenerRegistry;
import com.alrivik.main.ActivityHolder;
import com.alrivik.main.BrowserHelper;
import com.alrivik.main.EditTextHandler;
import com.alrivik.main.MainEventListener;
import com.alrivik.main.RootView;
import com.alrivik.main.StartupInitializer;
import com.alrivik.services.clipboard.ClipboardHelper;
import com.alrivik.services.clipboard.ClipboardService;
import com.alrivik.services.clipboard.ClipboardWatcher;
import com.alrivik.services.location.LocationController;
import com.alrivik.stats.session.SessionTracker;
import com.alrivik.stats.startup.StartupStats;
import com.alrivik.ui.contextmenu.ContextMenuManager;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.toast.ToastManager;
import com.alrivik.ui.widget.EditText;
import com.alrivik.util.screen.metrics.ScreenMetrics;
import com.ucweb.common.util.ViewUtils;
import com.ucweb.common.util.WindowUtils;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;

public class BrowserActivity extends BaseActivity {
    /**
     * Created first thing in onCreate. It holds the activity, window context, controller manager,
     * root view and the key and back-press state read by dispatchKeyEvent.
     */
    private BrowserHelper helper;

    @Override
    @DebugLog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The helper must exist before the next steps, since they reach the activity through
        // helper.activity.
        helper = new BrowserHelper(this);
        // The static holder keeps only a weak reference, so it does not keep the activity alive
        // after it is destroyed.
        ActivityHolder.getInstance().activityRef = new WeakReference<>(this);
        StartupStats.mark("startup", "startup_t2");
        StartupInitializer.getInstance().start();
        Activity activity = helper.activity;
        WindowUtils.setup(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // System.loadLibrary throws UnsatisfiedLinkError if the library cannot be found, which
        // aborts onCreate before any controller is registered.
        System.loadLibrary("browserpro");
        NativeBridge.init();
        // The controller manager is built on the window context, so the context has to be created
        // first.
        helper.windowContext = new WindowContext(helper.activity);
        helper.controllerManager = new ControllerManager(helper.windowContext);
        // each controller class is registered with the message ids and notification ids it handles
        ControllerRegistrar registrar = new ControllerRegistrar(helper.controllerManager);
        // HomeController and BrowserController register the same two message ids, CORE_INIT and
        // CORE_READY, and the same foreground and background notifications.
        int[] homeMessages = {MessageDef.CORE_INIT, MessageDef.CORE_READY};
        int[] homeNotifications = {AppConfig.ON_FOREGROUND, AppConfig.ON_BACKGROUND};
        registrar.registry.register(homeMessages, homeNotifications, HomeController.class);
        int[] browserMessages = {MessageDef.CORE_INIT, MessageDef.CORE_READY};
        int[] browserNotifications = {AppConfig.ON_FOREGROUND, AppConfig.ON_BACKGROUND};
        registrar.registry.register(browserMessages, browserNotifications, BrowserController.class);
        int[] settingMessages = {MessageDef.SETTING_SHOW, MessageDef.SETTING_HIDE};
        int[] settingNotifications = {AppConfig.ON_FOREGROUND, AppConfig.ON_BACKGROUND};
        registrar.registry.register(settingMessages, settingNotifications, SettingController.class);
        int[] homepageMessages = {MessageDef.HOMEPAGE_INIT, MessageDef.HOMEPAGE_SHOW};
        // Passing null for notifications is the form used for controllers that take messages only,
        // such as the homepage, navigation, update and history controllers.
        registrar.registry.register(homepageMessages, null, HomepageController.class);
        int[] navigationMessages = {MessageDef.NAVIGATION_SHOW};
        registrar.registry.register(navigationMessages, null, NavigationController.class);
        int[] webMessages = {
                MessageDef.WEB_OPEN_URL, MessageDef.WEB_RELOAD, MessageDef.WEB_STOP_LOADING, MessageDef.WEB_GO_BACK,
                MessageDef.WEB_GO_FORWARD, MessageDef.WEB_NEW_TAB, MessageDef.WEB_INIT, MessageDef.WEB_SEARCH,
                MessageDef.WEB_SAVE_PAGE, MessageDef.WEB_SHARE, MessageDef.WEB_FIND_IN_PAGE,
                MessageDef.WEB_TOOLBAR_UPDATE};
        int[] webNotifications = {AppConfig.ON_FOREGROUND, AppConfig.ON_BACKGROUND, AppConfig.NETWORK_CHANGED,
                AppConfig.ON_DESTROY};
        registrar.registry.register(webMessages, webNotifications, WebController.class);
        int[] multiWindowMessages = {MessageDef.MULTIWINDOW_SHOW, MessageDef.MULTIWINDOW_HIDE,
                MessageDef.MULTIWINDOW_ADD, MessageDef.MULTIWINDOW_REMOVE, MessageDef.MULTIWINDOW_SWITCH};
        int[] multiWindowNotifications = {AppConfig.WINDOW_CREATED, AppConfig.WINDOW_CLOSED,
                AppConfig.WINDOW_SWITCHED};
        registrar.registry.register(multiWindowMessages, multiWindowNotifications, MultiWindowController.class);
        int[] updateMessages = {MessageDef.UPDATE_CHECK, MessageDef.UPDATE_SHOW, MessageDef.UPDATE_INSTALL};
        registrar.registry.register(updateMessages, null, UpdateController.class);
        int[] downloadMessages = {MessageDef.DOWNLOAD_SHOW, MessageDef.DOWNLOAD_HIDE, MessageDef.DOWNLOAD_START,
                MessageDef.DOWNLOAD_OPEN_FILE};
        int[] downloadNotifications = {AppConfig.ON_FOREGROUND, AppConfig.ON_BACKGROUND};
        registrar.registry.register(downloadMessages, downloadNotifications, DownloadPageHandler.class);
        int[] locationMessages = {MessageDef.LOCATION_REQUEST};
        registrar.registry.register(locationMessages, null, LocationController.class);
        int[] feedbackMessages = {MessageDef.FEEDBACK_SHOW};
        int[] feedbackNotifications = {AppConfig.ON_FOREGROUND, AppConfig.ON_BACKGROUND};
        registrar.registry.register(feedbackMessages, feedbackNotifications, FeedbackController.class);
        int[] guideMessages = {MessageDef.GUIDE_SHOW};
        registrar.registry.register(guideMessages, null, GuideController.class);
        int[] inputMessages = {MessageDef.INPUT_SHOW, MessageDef.INPUT_HIDE, MessageDef.INPUT_INSERT_TEXT,
                MessageDef.INPUT_MOVE_CURSOR, MessageDef.INPUT_SELECT, MessageDef.INPUT_PASTE};
        registrar.registry.register(inputMessages, null, InputEnhanceController.class);
        int[] historyMessages = {MessageDef.HISTORY_SHOW, MessageDef.HISTORY_HIDE, MessageDef.HISTORY_ADD,
                MessageDef.HISTORY_DELETE, MessageDef.HISTORY_CLEAR, MessageDef.HISTORY_OPEN,
                MessageDef.HISTORY_SYNC, MessageDef.HISTORY_REFRESH};
        registrar.registry.register(historyMessages, null, HistoryController.class);
        int[] bookmarkFolderMessages = {MessageDef.BOOKMARK_FOLDER_SHOW, MessageDef.BOOKMARK_FOLDER_HIDE,
                MessageDef.BOOKMARK_FOLDER_CREATE, MessageDef.BOOKMARK_FOLDER_RENAME,
                MessageDef.BOOKMARK_FOLDER_DELETE, MessageDef.BOOKMARK_FOLDER_MOVE,
                MessageDef.BOOKMARK_FOLDER_SELECT, MessageDef.BOOKMARK_FOLDER_OPEN,
                MessageDef.BOOKMARK_FOLDER_EDIT, MessageDef.BOOKMARK_FOLDER_SORT,
                MessageDef.BOOKMARK_FOLDER_REFRESH};
        registrar.registry.register(bookmarkFolderMessages, null, BookmarkFolderController.class);
        int[] bookmarkMessages = {MessageDef.BOOKMARK_SHOW, MessageDef.BOOKMARK_HIDE, MessageDef.BOOKMARK_ADD,
                MessageDef.BOOKMARK_DELETE, MessageDef.BOOKMARK_UPDATE};
        int[] bookmarkNotifications = {AppConfig.ON_FOREGROUND, AppConfig.ON_BACKGROUND};
        registrar.registry.register(bookmarkMessages, bookmarkNotifications, BookmarkController.class);
        int[] videoMessages = {MessageDef.VIDEO_PLAY, MessageDef.VIDEO_FULLSCREEN};
        int[] videoNotifications = {AppConfig.ON_PAUSE};
        registrar.registry.register(videoMessages, videoNotifications, VideoController.class);
        int[] scanMessages = {MessageDef.SCAN_OPEN, MessageDef.SCAN_CLOSE, MessageDef.SCAN_RESULT};
        int[] scanNotifications = {AppConfig.ON_RESUME};
        registrar.registry.register(scanMessages, scanNotifications, ScanController.class);
        int[] defaultBrowserMessages = {MessageDef.DEFAULT_BROWSER_CHECK, MessageDef.DEFAULT_BROWSER_SET};
        int[] defaultBrowserNotifications = {AppConfig.ON_RESUME};
        registrar.registry.register(defaultBrowserMessages, defaultBrowserNotifications,
                DefaultBrowserController.class);
        // This is the only registration that takes its ids from MessageIds rather than MessageDef.
        int[] mainMenuMessages = {MessageIds.SHOW_MAIN_MENU, MessageIds.HIDE_MAIN_MENU};
        registrar.registry.register(mainMenuMessages, null, MainMenuHandler.class);
        // Both routers get the manager only after every register call and before the first
        // sendMessage below.
        MessageRouter.getInstance().controllerManager = helper.controllerManager;
        NotificationRouter.instance.controllerManager = helper.controllerManager;
        // UPDATE_CHECK is one of the ids registered to UpdateController above.
        MessageDispatcher.getInstance().sendMessage(MessageDef.UPDATE_CHECK);
        ClipboardHelper clipboard = ClipboardService.getHelper();
        // The clipboard helper keeps the activity through a weak reference. The watcher made next
        // is the one that onStart, onStop and onDestroy null-check.
        clipboard.contextRef = new WeakReference<>(helper.activity);
        clipboard.watcher = new ClipboardWatcher(clipboard, helper.activity);
        EditText.setCallback(new EditTextHandler(helper));
        ToastManager.init(helper.activity);
        // The window manager is attached to the activity before the RootView is built on the same
        // window context.
        helper.windowContext.getWindowManager().attach(helper.activity);
        helper.rootView = new RootView(helper.activity, helper.windowContext);
        RootView rootView = helper.rootView;
        ViewUtils.register(rootView);
        // The observer list also holds the root view only weakly.
        helper.observers.add(new WeakReference(rootView));
        ScreenMetrics.init(helper.activity);
        // Init stats are closed before the homepage and web init messages are sent, so the work
        // those messages start falls outside that mark.
        StartupStats.onInitFinished();
        // HOMEPAGE_INIT goes to HomepageController and WEB_INIT goes to WebController, as
        // registered above.
        MessageDispatcher.getInstance().sendMessage(MessageDef.HOMEPAGE_INIT);
        MessageDispatcher.getInstance().sendMessage(MessageDef.WEB_INIT);
        GuideManager.init(helper.activity, helper.windowContext);
        ListenerRegistry.getInstance().register(new MainEventListener(helper));
        // The launch intent is handled last, once the controllers, routers and root view exist.
        // Later intents reach the same handleIntent through onNewIntent.
        if (helper.activity.getIntent() != null) {
            helper.handleIntent(helper.activity.getIntent());
        }
    }

    @Override
    @DebugLog
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        helper.handleIntent(intent);
    }

    /**
     * Each ACTION_DOWN position, cut to whole pixels, is handed to ContextMenuManager before
     * normal dispatch. The return value is always the superclass result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ContextMenuManager.getInstance().setOffset((int) motionEvent.getX(), (int) motionEvent.getY());
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * A key event goes first to the window manager's top view, then to the current layout, and
     * last to the back-key exit rule. Whenever this method counts the event as handled, it returns
     * true and the superclass never sees it. If the window context is null, the event goes
     * straight to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean handled;
        boolean backHandled = true;
        boolean result = true;
        // The keyDownReceived flag pairs each up with a down seen by this activity.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            helper.keyDownReceived = true;
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && !helper.keyDownReceived) {
            // a key-up without a preceding key-down is swallowed
            handled = true;
        } else if (helper.windowContext != null) {
            // A null top view simply counts as unhandled, so the current layout still gets its
            // turn.
            View topView = helper.windowContext.getWindowManager().getTopView();
            if (topView != null) {
                handled = topView.dispatchKeyEvent(keyEvent);
            } else {
                handled = false;
            }
            if (!handled) {
                BaseLayout layout = helper.windowContext.getWindowManager().getCurrentLayout();
                if (layout != null) {
                    handled = layout.dispatchKeyEvent(keyEvent);
                }
            }
            if (!handled) {
                // The first back release shows a toast and arms exit; a second release within
                // 2500 ms finishes the activity.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        // Example of the exit rule: a release at 1000 ms arms exit with
                        // lastBackPressTime 1000. A release at 3000 ms is 2000 ms later, within
                        // 2500, so the activity finishes. A release at 4000 ms instead is 3000 ms
                        // later, so the toast shows again and exit is re-armed from 4000.
                        if (helper.exitPending) {
                            if (System.currentTimeMillis() - helper.lastBackPressTime <= 2500) {
                                helper.activity.finish();
                                helper.exitPending = false;
                                handled = true;
                            } else {
                                ToastManager.getInstance().showText(ThemeResources.getString(R.string.press_again_back_key_for_exit), Toast.LENGTH_SHORT);
                                helper.lastBackPressTime = System.currentTimeMillis();
                                helper.exitPending = true;
                                handled = true;
                            }
                        } else {
                            // On the first release the local handled is not set here. backHandled
                            // is still true, so the assignment after this block reports the event
                            // as handled.
                            ToastManager.getInstance().showText(ThemeResources.getString(R.string.press_again_back_key_for_exit), Toast.LENGTH_SHORT);
                            helper.lastBackPressTime = System.currentTimeMillis();
                            helper.exitPending = true;
                        }
                    } else {
                        // An unhandled back ACTION_DOWN is left to the superclass, so only
                        // releases drive the exit rule.
                        backHandled = false;
                    }
                } else {
                    // Any other unhandled key disarms a pending exit. After that, back needs two
                    // new releases to finish.
                    helper.exitPending = false;
                    backHandled = false;
                }
                // For a back release all three branches leave backHandled true. Every other case
                // reaches here with it false.
                handled = backHandled;
            }
        } else {
            handled = false;
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // The flag is cleared on every release, handled or not, so the next release needs a
            // fresh down.
            helper.keyDownReceived = false;
        }
        // When this method handles the event it returns true without calling super.
        if (!handled) {
            result = super.dispatchKeyEvent(keyEvent);
        }
        return result;
    }

    /**
     * Both notifications are sent after super.onPause. VideoController is registered for ON_PAUSE,
     * and several controllers are registered for ON_BACKGROUND.
     */
    @Override
    protected void onPause() {
        SessionTracker.setActive(false);
        super.onPause();
        AppEnvironment.getInstance().sendNotification(AppConfig.ON_PAUSE, 0, null);
        // ON_BACKGROUND is sent on every pause, as ON_FOREGROUND is on every resume.
        AppEnvironment.getInstance().sendNotification(AppConfig.ON_BACKGROUND, 0, null);
        // The lifecycle codes passed to the helper are 1 in onStart, 2 in onResume, 3 in onPause
        // and 4 in onStop.
        helper.onLifecycleChanged(3);
        StartupStats.onPause();
    }

    @Override
    @DebugLog
    protected void onStart() {
        SessionTracker.setActive(true);
        super.onStart();
        // The session is marked active before super.onStart, and marked inactive again in onPause
        // and onStop.
        AppEnvironment.getInstance().sendNotification(AppConfig.ON_START, 0, null);
        helper.onLifecycleChanged(1);
        ClipboardHelper clipboard = ClipboardService.getHelper();
        if (clipboard.watcher != null) {
            ClipboardWatcher watcher = clipboard.watcher;
            // On start the current clipboard text is stored, so that text already present when the
            // app returns is recorded before the watcher compares against it.
            watcher.initialText = watcher.helper.getClipboardText();
        }
    }

    @Override
    protected void onStop() {
        SessionTracker.setActive(false);
        super.onStop();
        AppEnvironment.getInstance().sendNotification(AppConfig.ON_STOP, 0, null);
        helper.onLifecycleChanged(4);
        ClipboardHelper clipboard = ClipboardService.getHelper();
        if (clipboard.watcher != null) {
            ClipboardWatcher watcher = clipboard.watcher;
            // The clipboard stop task runs 700 ms after onStop. onDestroy cancels it if the
            // watcher is still marked stopped.
            watcher.getHandler().postDelayed(watcher.checkTask, 700);
            // changed is set after the task is posted. onDestroy checks it to decide whether to
            // remove checkTask and call applyPendingText.
            watcher.changed = true;
        }
        StartupStats.onStop();
    }

    /**
     * ON_RESUME is sent before the helper gets state 2, and ON_FOREGROUND after it. ScanController
     * and DefaultBrowserController are registered for ON_RESUME.
     */
    @Override
    @DebugLog
    protected void onResume() {
        SessionTracker.setActive(true);
        super.onResume();
        AppEnvironment.getInstance().sendNotification(AppConfig.ON_RESUME, 0, null);
        helper.onLifecycleChanged(2);
        AppEnvironment.getInstance().sendNotification(AppConfig.ON_FOREGROUND, 0, null);
        StartupStats.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StartupStats.onDestroy();
        ClipboardHelper clipboard = ClipboardService.getHelper();
        if (clipboard.watcher != null && clipboard.watcher.changed) {
            ClipboardWatcher watcher = clipboard.watcher;
            // The pending check task is removed first, so it cannot run after destruction. The
            // watcher's pending text is then applied right away instead.
            watcher.getHandler().removeCallbacks(watcher.checkTask);
            watcher.applyPendingText();
        }
        ToastManager.release();
        // ON_DESTROY is the only lifecycle notification here sent with a payload of true rather
        // than null. WebController is registered for it.
        AppEnvironment.getInstance().sendNotification(AppConfig.ON_DESTROY, 0, true);
        GuideManager.release();
        SessionTracker.reset();
    }
}
