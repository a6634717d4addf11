/*
 * Controls the browser's web windows: it takes app messages and web-view callbacks, finds the
 * active WebWindow by walking down the layout stack, and acts on it. Messages open URLs or search
 * queries, create windows, reload, share, move the cursor and toggle visibility. Web-view
 * callbacks build context menus, run text-selection actions, filter URLs, show error pages and SSL
 * prompts, and create video views. New windows are built by createWindow and announced with
 * MSG_CREATE_WINDOW, and currentWindow then tells whether they ended up on top. saveState nests
 * each stack entry's stateful layouts into bundles, and window-count changes go out to every
 * WebWindow.
 */
package com.alrivik.feature.suggest;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.browser.pro.R;
import com.uc.media.interfaces.IVideoView;
import com.uc.media.interfaces.VideoViewParams;
import com.uc.webview.browser.BrowserWebView.HitTestResult;
import com.uc.webview.browser.BrowserWebView.HitTestResult.Extension;
import com.uc.webview.browser.interfaces.BrowserExtension;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCClient;
import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.AppEnvironment;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.base.message.MessageIds;
import com.alrivik.base.message.SystemMessageIds;
import com.alrivik.base.window.WindowContext;
import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.base.window.listener.LayoutListener;
import com.alrivik.config.AppConstants;
import com.alrivik.config.StoragePaths;
import com.alrivik.feature.base.DelayedTask;
import com.alrivik.feature.base.MessageHandler;
import com.alrivik.feature.base.StatefulWindow;
import com.alrivik.feature.search.engine.model.SearchEngine;
import com.alrivik.feature.search.engine.model.SearchEngineManager;
import com.alrivik.feature.search.engine.model.SearchEngineSettings;
import com.alrivik.feature.suggest.assets.AssetReader;
import com.alrivik.feature.suggest.assets.AssetReaderHolder;
import com.alrivik.feature.suggest.cache.PictureCache;
import com.alrivik.feature.suggest.searchbar.SearchBarView;
import com.alrivik.feature.suggest.util.UrlHelper;
import com.alrivik.feature.suggest.webview.ChromeListener;
import com.alrivik.feature.suggest.webview.ContentWebView;
import com.alrivik.feature.suggest.webview.ContextListener;
import com.alrivik.feature.suggest.webview.LoadErrorInfo;
import com.alrivik.feature.suggest.webview.PageListener;
import com.alrivik.feature.suggest.webview.PanelContentView;
import com.alrivik.feature.suggest.webview.TitleListener;
import com.alrivik.feature.suggest.webview.WebWindowListener;
import com.alrivik.services.clipboard.ClipboardService;
import com.alrivik.ui.contextmenu.ContextMenuAdapter;
import com.alrivik.ui.dialog.ConfirmDialog;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.toast.ToastManager;
import com.alrivik.ui.widget.dialog.TextInputDialog;
import com.alrivik.util.debug.AssertUtil;
import com.alrivik.util.template.ErrorTemplate;
import com.ucweb.common.util.net.UrlUtils;
import com.ucweb.common.util.text.StringUtils;
import com.ui.edittext.MenuItemData;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class WebController extends BaseController
                             implements LayoutListener, MessageHandler, WebCallbacks, WebWindowListener {
    /**
     * Created lazily by getDialogHelper; the text-input and SSL dialogs get their context from it.
     */
    private DialogHelper dialogHelper;
    /**
     * Read only by saveState: when true, the base window's cookies and page are flushed to disk
     * and its bundle is marked "pages2disk".
     */
    private boolean savePagesToDisk = true;
    /**
     * Updated from the HOME_SHOWN system message; while it is true, MSG_DELAYED_TASK does not post
     * the delayed task.
     */
    private boolean homeShown = false;
    /**
     * Bound to this controller at construction; MSG_NEW_WINDOW stamps its creation time and
     * MSG_DELAYED_TASK reposts its runnable.
     */
    private DelayedTask delayedTask = null;
    private ArrayList<WeakReference<Object>> weakListeners = new ArrayList<WeakReference<Object>>();

    public WebController() {
        delayedTask = new DelayedTask(this);
    }
    
    /**
     * Registers this controller with the window stack as a listener, so onWindowsChanged and
     * onWindowAdded can refresh the window counts.
     */
    @Override
    protected final void onAttach(WindowContext windowContext) {
        super.onAttach(windowContext);
        getWindowStack().addWindowListener(this);
    }
    
    @Override
    public final void handleMessage(int type, Message msg) {
        // For a search request the url is built before loading; any other request type keeps the
        // url it already carries.
        if (type == MessageIds.MSG_OPEN_URL_REQUEST) {
            AssertUtil.assertTrue(msg.obj instanceof ItemData);
            ItemData request = (ItemData) msg.obj;

            WebWindow window = currentWindow();
            // type 3 is a web search query
            if (request.type == 3) {
                try {
                    // URLEncoder uses form encoding, so a query of "a b" becomes "a+b" before it
                    // is put into the template.
                    String query = URLEncoder.encode(request.query, "utf-8");
                    SearchEngineSettings settings = SearchEngineManager.getInstance();
                    // The search template is resolved once and cached in the shared settings;
                    // later searches reuse it without scanning the engine list again.
                    if (settings.queryTemplate == null) {
                        ArrayList<SearchEngine> engines = settings.config.engines;
                        if (engines != null) {
                            for (SearchEngine engine : engines) {
                                String url = engine.url;
                                // The first configured engine whose url passes this host check
                                // supplies the template, normalized through UrlHelper.
                                if (url != null && url.contains("baidu.com")) {
                                    settings.queryTemplate = UrlHelper.normalize(url);
                                    break;
                                }
                            }
                        }
                        // Falls back to a built-in template when no engine is configured or none
                        // matches.
                        if (settings.queryTemplate == null) {
                            settings.queryTemplate = "https://m.baidu.com/s?from=2001a&bd_page_type=1&word=%s";
                        }
                    }

                    // Every "%s" in the template is replaced by the encoded query; if encoding
                    // throws, the request keeps its previous url.
                    request.url = settings.queryTemplate.replace("%s", query);
                } catch (UnsupportedEncodingException ex) {
                }
            }
            
            if (window != null) {
                // The second argument marks the load as a search, and the raw query is passed
                // along with the built url.
                window.load(request.url, request.type == 3, request.query);
            }
        } else if (type == MessageIds.MSG_NEW_WINDOW) {
            // Records the creation time on the delayed task before the window is built and
            // announced.
            delayedTask.windowCreatedAt = DelayedTask.now();
            WebWindow window = createWindow();
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_CREATE_WINDOW, AppConstants.DEFAULT_ID, AppConstants.DEFAULT_TYPE, window);
        } else if (type == MessageIds.MSG_OPEN_URL) {
            // arg1 is passed on as the window type for the MSG_CREATE_WINDOW message.
            openUrl((String) msg.obj, msg.arg1);
        } else if (type == MessageIds.MSG_NEW_TAB
                || type == MessageIds.MSG_STOP_LOADING
                || type == MessageIds.MSG_GO_BACK) {
        } else if (type == MessageIds.MSG_RELOAD) {
            WebWindow window = currentWindow();
            AssertUtil.assertNotNull(window);
            // Reload is skipped on the home page and when the window has no content view or web
            // view yet.
            if (window != null && !window.isHomePage() && window.contentView != null) {
                PanelContentView contentView = window.contentView;
                if (contentView.webView != null) {
                    contentView.webView.reload();
                }
            }
        } else if (type == MessageIds.MSG_SHARE) {
            WebWindow window = currentWindow();
            AssertUtil.assertNotNull(window);
            if (window != null) {
                String subject = window.getTitle();
                String text = window.getUrl();
                AssertUtil.assertNotEmpty(subject);
                AssertUtil.assertNotEmpty(text);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // FLAG_ACTIVITY_NEW_DOCUMENT opens the chooser in its own document task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                // A failure to start the chooser is logged, so it cannot escape the message
                // handler.
                try {
                    activity.startActivity(Intent.createChooser(intent, ThemeResources.getString(R.string.share)));
                } catch (Exception e) {
                    Log.w("WebController", "fail to share url", e);
                }
            }
        } else if (type == MessageIds.MSG_DELAYED_TASK) {
            // The runnable is removed before it is reposted with no delay, so repeated messages
            // leave at most one pending run; nothing is posted while the home page is shown.
            if (!homeShown) {
                delayedTask.handler.removeCallbacks(delayedTask.task);
                delayedTask.handler.postDelayed(delayedTask.task, 0L);
            }
        } else if (type == MessageIds.MSG_MOVE_CURSOR) {
            WebWindow window = currentWindow();
            if (window != null) {
                PanelContentView contentView = window.contentView;
                // Any nonzero arg1 moves the cursor forward (1) to the next text input; zero moves
                // it back (-1).
                int direction = msg.arg1 != 0 ? 1 : -1;
                if (contentView.webView != null) {
                    ContentWebView webView = contentView.webView;
                    if (webView.getUCExtension() != null) {
                        webView.getUCExtension().moveCursorToTextInput(direction);
                    }
                }
            }
        } else if (type == MessageIds.MSG_HIDE_WINDOW) {
            WebWindow window = currentWindow();
            // Visibility is set only when it differs from the target state.
            if (window != null && window.getVisibility() != View.GONE) {
                window.setVisibility(View.GONE);
            }
        } else if (type == MessageIds.MSG_SHOW_WINDOW) {
            WebWindow window = currentWindow();
            if (window != null && window.getVisibility() != View.VISIBLE) {
                window.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Creates and announces a new window, then navigates only if the announcement made that window
     * the current one and the url is non-empty; otherwise the window is created but left blank.
     */
    private void openUrl(String url, int type) {
        WebWindow window = createWindow();
        
        MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_CREATE_WINDOW, AppConstants.DEFAULT_ID, type, window);

        if (currentWindow() == window && !TextUtils.isEmpty(url)) {
            window.navigateTo(url);
        }
    }
    
    /**
     * Each new window gets title, chrome, page and context listeners tied to both this controller
     * and the window, plus a WindowAdapter over the shared layout manager.
     */
    private WebWindow createWindow() {
        WebWindow window = new WebWindow(activity, this);
        window.titleListener = new TitleListener(this, window);
        window.chromeListener = new ChromeListener(this, window);
        window.pageListener = new PageListener(this, window);
        window.contextListener = new ContextListener(this, window);
        
        window.setWindowListener(new WindowAdapter(window, getLayoutManager()));

        return window;
    }
    
    /**
     * Walks down from the top layout until it reaches a WebWindow, so overlays stacked above a web
     * window are skipped; returns null when the bottom is passed without finding one.
     */
    public final WebWindow currentWindow() {
        BaseLayout layout = getLayoutManager().getTopLayout();
        while(!(layout instanceof WebWindow)) {
            if (layout == null) {
                return null;
            }
            layout = getLayoutManager().getLayoutBelow(layout);
        }
        if (layout instanceof WebWindow) {
            return (WebWindow) layout;
        }
        return null;
    }

    /**
     * Built on first use from the activity and this controller, then reused.
     */
    @Override
    public final DialogHelper getDialogHelper() {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper(activity, this);
        }

        return dialogHelper;
    }
    
    /**
     * Writes one bundle per stack index whose base layout is a WebWindow, keyed by the index as a
     * string, and nests the stateful layouts stacked above that base inside it under keys "0", "1"
     * and so on, in order from the bottom.
     */
    @Override
    public final void saveState(Bundle state) {
        int windowCount = getWindowStack().getWindowCount();
        long[] indices = new long[windowCount];
        
        for (int i = 0; i < windowCount; i++) {
            // Each position is recorded as its own index, even for entries skipped below.
            indices[i] = i;
            
            BaseLayout baseLayout = getLayoutManager().getBaseWindow(i);
            
            if (!(baseLayout instanceof WebWindow)) {
                continue;
            }
            int subIndex = 0;
            Bundle subStates = null;
            BaseLayout layout = baseLayout;
            while (true) {
                Bundle windowState;
                if (layout instanceof StatefulWindow) {
                    windowState = ((StatefulWindow) layout).saveWindowState();

                    // Only the base layout gets the disk-save handling and a top-level entry in
                    // the outer bundle.
                    if (layout == baseLayout) {
                        WebWindow window = (WebWindow) layout;

                        if (savePagesToDisk) {
                            if (window.contentView != null) {
                                BrowserExtension extension = window.contentView.extension;
                                if (extension != null) {
                                    extension.saveSessionCookie();
                                    extension.savePageToDiskCache();
                                }
                            }
                            // The flag lets the restore side know the pages were written to the
                            // disk cache.
                            windowState.putBoolean("pages2disk", true);
                        } else {
                            windowState.putBoolean("pages2disk", false);
                        }
                        windowState.putInt("window_stack_id", i);
                        // Base windows other than the current stack index are marked invisible.
                        windowState.putBoolean("invisible", i != getWindowStack().getCurrentIndex());
                        state.putBundle(String.valueOf(i), windowState);
                    } else if (subStates != null) {
                        windowState.putInt("window_stack_id", i);
                        windowState.putBoolean("invisible", true);
                        subStates.putBundle(String.valueOf(subIndex), windowState);
                        subIndex++;
                        windowState = subStates;
                    } else {
                        windowState = subStates;
                    }
                } else {
                    windowState = subStates;
                }
                // Moves one layout up within the same stack entry; null means the top has been
                // reached.
                layout = getLayoutManager().getLayoutAbove(i, layout);
               
                if (layout == null) {
                    // For the current entry the most recently added nested bundle (key subIndex -
                    // 1) is made visible. For example, with two overlays keys "0" and "1" exist
                    // and "1" is switched to visible; with none, key "-1" is looked up and nothing
                    // changes.
                    if (i == getWindowStack().getCurrentIndex()) {
                       Bundle topState  = windowState.getBundle(String.valueOf(subIndex -1));
                       if (topState !=null) {
                       topState.putBoolean("invisible",false);
                       }
                    }
                    break;
                }
                // The bundle for this step becomes the parent for the next layout up.
                subStates = windowState;
            }
       }

        // "positions" is added only when at least one window state was written.
        if (!state.isEmpty()) {
            state.putLongArray("positions", indices);
        }
    }
    
    @Override
    public final void setProgress(WebPageView webview, int progress) {
        webview.setProgress(progress);
    }
    
    @Override
    public final void notifyWindowRemoved(BaseLayout parent) {
        // Reports the removed layout's stack index to the environment.
        int index = getLayoutManager().getStackIndex(parent);

        AppEnvironment.getInstance().dispatch(SystemMessageIds.WINDOW_REMOVED, index, null);
    }

    @Override
    public final SearchBarView getSearchBar() {
        WebWindow window = currentWindow();
        return window != null ? window.getSearchBar() : null;
    }
    
    /**
     * Positions the current window's search bar from the scroll and inset data; nothing happens if
     * any argument is null or there is no current window.
     */
    @Override
    public final void updateSearchBarLayout(Point offsets, Point scrollOffsets, Rect contentInsets, Rect visibleInsets) {
        if (currentWindow() != null) {
            WebWindow window = currentWindow();
            if (offsets != null && scrollOffsets != null && contentInsets != null && visibleInsets != null) {
                // The upper height comes from whichever inset rect starts higher, and the lower
                // height from whichever starts lower; equal tops use the visible rect for both.
                // For example, content top 0 height 100 and visible top 50 height 40 give upper
                // 100 and lower 40.
                int upperHeight = contentInsets.top < visibleInsets.top ? contentInsets.height() : visibleInsets.height();
                int lowerHeight = contentInsets.top > visibleInsets.top ? contentInsets.height() : visibleInsets.height();
                // The third argument caps the bar's position at the window height minus the search
                // bar's maximum height.
                window.getSearchBar().updatePosition(offsets, scrollOffsets,
                        window.getHeight() - (int) ThemeResources.getDimension(R.dimen.search_bar_max_height),
                        upperHeight, lowerHeight);
            }
        }
    }
    
    /**
     * Forwards the pair only when both strings are non-empty; otherwise the call is dropped
     * silently.
     */
    @Override
    public final void postStringPair(String key, String value) {
        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_POST_STRING_PAIR, new String[] { key, value });
        }
    }
    
    /**
     * Forwards the triple only when all three strings are non-empty.
     */
    @Override
    public final void postStringTriple(String first, String second, String third) {
        if (!StringUtils.isEmpty(first) && !StringUtils.isEmpty(second) && !StringUtils.isEmpty(third)) {
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_POST_STRING_TRIPLE, new String[] { first, second, third });
        }
    }
    
    @Override
    public final void onPageRecordUpdated(BaseLayout layout, String url, String title, String titleHash) {
        // The page is added to history before the window's own record is updated.
        MessageDispatcher.getInstance().sendMessage(MessageDef.HISTORY_ADD, new String[] { url, title });
        if (layout instanceof WebWindow) {
            ((WebWindow) layout).updateRecord(url, title, titleHash);
        }
        
        int index = getLayoutManager().getStackIndex(layout);
        AppEnvironment.getInstance().dispatch(SystemMessageIds.PAGE_RECORD_UPDATED, index, null);
        
        // The layout's thumbnail is cleared after a record update.
        layout.setThumbnail((Bitmap) null);
    }

    @Override
    public final void onWindowThumbnail(BaseLayout layout, String id, Bitmap thumbnail) {
        // The thumbnail is cached under the given id, announced with the layout's stack index, and
        // then set on the layout itself.
        PictureCache.getInstance().put(id, thumbnail);
        
        int index = getLayoutManager().getStackIndex(layout);
        AppEnvironment.getInstance().dispatch(SystemMessageIds.WINDOW_THUMBNAIL, index, thumbnail);

        layout.setThumbnail(thumbnail);
    }

    @Override
    public final void handleSystemMessage(int type, Message msg) {
        if (type == SystemMessageIds.HOME_SHOWN) {
            // Stores the home-page visibility that gates MSG_DELAYED_TASK.
            this.homeShown = ((Boolean) msg.obj).booleanValue();
        } else if(type == SystemMessageIds.REFRESH_ALL) {
            // Refreshes the base layout of every stack entry, skipping null entries.
            int count = windowContext.getWindowStack().getWindowCount();
            for(int i=0; i < count; ++i) {
                BaseLayout layout = windowContext.getLayoutManager().getBaseWindow(i);
                if(layout != null) {
                    layout.refresh();
                }
            }
        }
    }
    
    /**
     * Returns the url of the focused link in the current window, or null when there is no window,
     * content view or extension.
     */
    private String getFocusedLinkUrl() {
        String url = null;
        WebWindow window = currentWindow();
        if (window != null && window.contentView != null) {
            PanelContentView contentView = window.contentView;
            if (contentView.extension != null) {
                url = contentView.extension.getFocusedNodeLinkUrl();
            }
        }
        return url;
    }
    
    @Override
    public final void onMoveCursorResult(UCClient.MoveCursorToTextInputResult result) {
        MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_MOVE_CURSOR_RESULT, result);
    }
    
    @Override
    public final void showDialog(final String data) {
        // The TextConfirmHandler gets the dialog helper, so the entered text is handled through
        // it.
        final DialogHelper dialogs = getDialogHelper();
        TextInputDialog dialog = new TextInputDialog(dialogs.context, true, data);
        dialog.textCallback = new TextConfirmHandler(dialogs);
        dialog.show();
    }

    @Override
    public final void onCreateContextMenu(final HitTestResult result, final ContextMenuAdapter menu) {
        // Menu item ids added here are the ones onContextMenuItemClick switches on: 20003 open in
        // new window, 20085 copy link, 20012 free copy, 20006 save image, 20019 paste.
        int type = result.getType();
        Extension extension = result.getExtension();
        // Without a hit-test extension no menu items are added for any hit type.
        if (extension == null) {
            return;
        }
        
        switch (type) {
        case WebView.HitTestResult.UNKNOWN_TYPE:
            // A tap on an unknown element adds no items and clears any text selection in the
            // current window.
            WebWindow webWindow = currentWindow();
            if (webWindow != null) {
                webWindow.clearSelection();
            }
            break;
            
        case WebView.HitTestResult.ANCHOR_TYPE:
        case WebView.HitTestResult.SRC_ANCHOR_TYPE:
            
            // The open-in-new-window item is always offered for links; copy link and free copy are
            // offered only when the focused node gives a url or anchor text.
            menu.addItem(ThemeResources.getString(R.string.context_menu_webview_open_new_window),
                    20003);

            String url = getFocusedLinkUrl();
            String content = null;
            WebWindow window = currentWindow();
            if (window != null && window.contentView != null) {
                PanelContentView contentView = window.contentView;
                if (contentView.extension != null) {
                    content = contentView.extension.getFocusedNodeAnchorText();
                }
            }
            
            if (url != null) {
                menu.addItem(ThemeResources.getString(R.string.context_menu_webview_copy_link),
                        20085);
            }
            
            if (content != null) {
                menu.addItem(ThemeResources.getString(R.string.context_menu_webview_free_copy),
                        20012);
            }
            
            break;
            
        case WebView.HitTestResult.IMAGE_TYPE:
        case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
        case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
            // Save image is offered only for an image that is both loaded and visible.
            if (extension.imageIsLoaded() && extension.imageIsVisible()) {
                menu.addItem(ThemeResources.getString(R.string.context_menu_webview_save_image),
                        20006);
            }
            break;
            
        case WebView.HitTestResult.EDIT_TEXT_TYPE:
            // The clipboard is synced first so the paste item reflects the system clipboard's
            // current text.
            ClipboardService.getHelper().syncClipboard();
            if (!TextUtils.isEmpty(ClipboardService.getHelper().watcher.pendingText)) {
                menu.addItem(ThemeResources.getString(R.string.context_menu_webview_paste),
                        20019);
            }

            // Free copy is offered in an edit field only when the extension returns non-empty
            // text.
            String selection = extension.getText();
            if (selection != null && selection.length() > 0) {
                menu.addItem(ThemeResources.getString(R.string.context_menu_webview_free_copy),
                        20012);
            }
            break;
        }
    }

    @Override
    public final void showSaveImageToast(boolean result) {
        // Only a successful save shows a toast; a failure is silent here.
        if (result) {
            ToastManager.getInstance().showText(ThemeResources.getString(R.string.context_menu_webview_save_image_toast_text), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onPause() {
        WebWindow window = currentWindow();
        if (window != null) {
            window.onPause();
        }
    }

    @Override
    public final void onResume() {
        WebWindow window = currentWindow();
        if (window != null) {
            window.onResume();
        }
    }

    @Override
    public final void onContextMenuItemClick(MenuItemData item, Object data) {
        // Items are acted on only when the menu data is a HitTestResult; other data is ignored.
        if (!(data instanceof HitTestResult)) {
            return;
        }
        
        Extension extension = ((HitTestResult) data).getExtension();
        
        switch (item.id) {
        case 20003:
            String url = extension == null ? null : extension.getLinkUrl();
            String currentUrl = currentWindow() != null ? currentWindow().getUrl() : null;
            // A link to a special url is not opened when the current window shows an ordinary page
            // that is not the home page; from the home page or a special page it opens normally.
            if (url != null && currentWindow() != null && !currentWindow().isHomePage()
                    && UrlUtils.isSpecialUrl(url) && !UrlUtils.isSpecialUrl(currentUrl)) {
                break;
            }
            // Opens the normalized link in a new window with the default type; nothing happens if
            // normalization returns null.
            String normalizedUrl = UrlHelper.normalize(url);
            if (normalizedUrl != null) {
                openUrl(normalizedUrl, AppConstants.DEFAULT_TYPE);
            }
            break;
            
        case 20012:
            WebWindow window = currentWindow();
            if (window != null) {
                window.clearSelection();
            }
            break;
            
        case 20006:
            // Images are saved into the "save_images" storage path, with a trailing slash added.
            String saveDir = StoragePaths.getPath("save_images") + "/";
            HitTestResult result = currentWindow() == null ? null : currentWindow().getHitTest();
            String imageUrl = result != null && result.getExtension() != null ? result.getExtension().getImageUrl() : null;
            String defaultName = UrlUtils.getFileName(imageUrl);
            // A non-blank file name without a dot gets ".jpg" added, so "photo" becomes
            // "photo.jpg"; names such as "a.png" are kept as they are.
            if (defaultName != null && defaultName.trim().length() > 0) {
                if (!defaultName.contains(".")) {
                    defaultName += ".jpg";
                }
            }
            
            WebWindow savingWindow = currentWindow();
            if (savingWindow != null && savingWindow.contentView != null) {
                PanelContentView contentView = savingWindow.contentView;
                // The callback is built even when the extension is missing, but saving starts only
                // through the extension.
                PictureSaveCallback callback = new PictureSaveCallback(savingWindow, saveDir, defaultName);
                if (contentView.extension != null) {
                    contentView.extension.savePagePicture(saveDir, defaultName, imageUrl, callback);
                }
            }
            break;
            
        case 20085:
            // Copies the normalized focused-link url to the app clipboard and confirms with a
            // toast; an empty result copies nothing.
            url = UrlHelper.normalize(getFocusedLinkUrl());
            if (!StringUtils.isEmpty(url)) {
                ClipboardService.getHelper().setPendingText(url);
                ToastManager.getInstance().showText(ThemeResources.getString(R.string.context_menu_webview_copy_link_toast_text), Toast.LENGTH_SHORT);
            }
            break;
        
        case 20019:
            if (currentWindow() != null) {
                window = currentWindow();
                // Pastes the pending clipboard text into the focused field through the extension.
                String clipText = ClipboardService.getHelper().watcher.pendingText;
                if (window.contentView != null && window.contentView.extension != null) {
                    window.contentView.extension.paste(clipText);
                }
            }
            break;
        }
    }

    @Override
    public final void onTextSelectionAction(int id) {
        WebWindow window = currentWindow();
        if (window == null) {
            return;
        }
        
        String content;
        if (window.contentView != null && window.contentView.extension != null) {
            // The selection is read before selectionDone runs below, so the text is captured
            // before the selection is finished.
            content = window.contentView.extension.getSelection();
        } else {
            content = "";
        }
        // Every action except 40022 hides the selection toolbar and finishes the selection.
        if (40022 != id && window.contentView != null && window.selectionToolbar != null) {
            window.selectionToolbar.setVisibility(View.INVISIBLE);
            if (window.contentView.extension != null) {
                window.contentView.extension.selectionDone();
            }
        }

        if (content == null || content.length() == 0) {
            return;
        }
        
        if (content != null && content.length() != 0) {
            // Copying, selecting all and searching all use the text after this replacement.
            content = content.replace('\u00A0', ' '); // turn non-breakable space into space
        }

        switch (id) {
        case 40001:
            // 40001 copies the selection, 40003 selects all, and 40004 searches for the selection
            // when it is not blank.
            ClipboardService.getHelper().setPendingText(content);
            ToastManager.getInstance().showText(ThemeResources.getString(R.string.free_copy_tip), Toast.LENGTH_SHORT);
            break;
        case 40003:
            if (currentWindow() != null) {
                WebWindow current = currentWindow();
                if (current.contentView != null && current.contentView.extension != null) {
                    current.contentView.extension.selectAll();
                }
            }
            break;
        case 40004:
            if (!TextUtils.isEmpty(content.trim())) {
                // The search is sent as a type-3 request, which returns to handleMessage and is
                // turned into a search-engine url there.
                ItemData request = new ItemData();
                request.type = 3;
                request.query = content;
                MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_OPEN_URL_REQUEST, request);
            }
            break;
        }
    }

    /**
     * Pushes the total stack count to every WebWindow: its count field, its count-button text when
     * the bar and text view exist, and its count listener.
     */
    private void refreshWindowCount() {
        int count = getWindowStack().getWindowCount();
        for (int i = 0; i < count; i++) {
            BaseLayout layout = getLayoutManager().getBaseWindow(i);
            if (layout instanceof WebWindow) {
                WebWindow window = (WebWindow) layout;
                window.windowCount = count;
                if (window.windowCountBar != null) {
                    WindowCountButton countButton = window.windowCountBar.countButton;
                    String text = String.valueOf(count);
                    if (countButton.countText != null) {
                        countButton.countText.setText(text);
                    }
                }
                if (window.countChangeListener != null) {
                    window.countChangeListener.onCountChanged(count);
                }
            }
        }
    }
    
    @Override
    public final void onWindowsChanged() {
        refreshWindowCount();
    }
    
    @Override
    public final void onWindowAdded(BaseLayout layout) {
        refreshWindowCount();
    }
    
    @Override
    public final IVideoView createVideoView(VideoViewParams params) {
        // The array carries arguments and result: slot 0 holds the current window's video host,
        // slot 1 the params, and only a view placed in slot 2 during sendMessage is returned;
        // otherwise the result is null.
        Object[] result = new Object[3];
        WebWindow window = currentWindow();
        result[0] = window.videoHost;
        result[1] = params;
        MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_CREATE_VIDEO_VIEW, result);
        if (result[2] instanceof IVideoView) {
            return (IVideoView) result[2];
        }
        
        return null;
    }
    
    @Override
    public final void setLandscape(boolean landscape) {
        // In landscape the window is flagged before the orientation changes; in portrait the
        // orientation changes first and the window is flagged after.
        if (landscape) {
            currentWindow().setLandscape(true);
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            currentWindow().setLandscape(false);
        }
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url, LoadErrorInfo error) {
        // Returning false lets the web view load the url itself; true means this code handled or
        // refused it.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // any scheme other than these is not loaded by the page
        if (!(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")
                || url.startsWith("ext:"))) {
            return true;
        }
        
        if (url.startsWith("ext:")) {
            // "ext:refresh", in any letter case, reloads the view only when the load error carries
            // a url.
            if ("ext:refresh".equalsIgnoreCase(url) && error.url != null) {
                view.reload();
                return true;
            }
            
            String lowerUrl = url.toLowerCase(Locale.ENGLISH);
            // For "ext:a:" and "ext:as:" urls the converted url is loaded in the same view and the
            // original is consumed.
            if (lowerUrl.startsWith("ext:a:") || lowerUrl.startsWith("ext:as:")) {
                if (url.startsWith("ext:as:")) {
                    url = UrlHelper.convertAs(url);
                } else if (url.startsWith("ext:a:")) {
                    url = UrlHelper.convertA(url);
                }
                
                view.loadUrl(url);
                return true;
            }
        }

        // Plain http, https and javascript urls, and other "ext:" urls, fall through to normal
        // loading.
        return false;
    }
    
    @Override
    public final void onLoadError(WebPageView panel, LoadErrorInfo error) {
        // Builds the error page from a bundled template asset and loads it into the panel in place
        // of the failed page.
        AssetReader reader = AssetReaderHolder.getInstance();
        int errorCode = error.errorCode;
        byte[] templateData = reader.readAssetBytes("error/zh-cn/lp_error");
        String html;
        if(templateData != null) {
            ErrorTemplate template = new ErrorTemplate();
            template.load(templateData);
            String content = template.content == null ? null : template.content.toString();
            // The error code is put into the template's code placeholder and the network-info
            // placeholder is blanked.
            html = content != null
                    ? content.replace("UNDEFINED_ERROR_CODE", Integer.toString(errorCode)).replace("#_NETWORK_FAIL_INFO_#", "")
                    : content;
        } else {
            html = null;
        }
        if(!TextUtils.isEmpty(html)) {
            // The failed url is used as both the base url and the history url, so the error page
            // stands at the failed page's address.
            panel.loadData(error.url, html, "text/html", null, error.url);
        } else {
            // A missing template or empty content leaves the panel as it is and only raises an
            // assertion failure.
            AssertUtil.assertFailure("Html load from local is empty and failed!!");
        }
    }
    
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error, WebPageView panel) {
        try {
            URL url = new URL(error.getUrl());
        
            if (StringUtils.equals("kyfw.12306.cn", url.getHost())) {
                handler.proceed();
                return;
            }
        } catch (MalformedURLException e) {
        }
        // Asks the user with a two-button dialog whose default button is highlighted; button
        // clicks go to SslCallback, which holds the error handler, view and panel, and dismissal
        // goes to DismissListener.
        DialogHelper dialogs = getDialogHelper();
        ConfirmDialog dialog = new ConfirmDialog(dialogs.context);
        dialog.setDialogTitle(ThemeResources.getString(R.string.ssl_dialog_title));
        String defaultText = ThemeResources.getString(R.string.ssl_dialog_title_default_txt);
        String candidateText = ThemeResources.getString(R.string.ssl_dialog_title_cand_txt);
        dialog.addButton(defaultText, ConfirmDialog.BUTTON_DEFAULT).addButton(candidateText, ConfirmDialog.BUTTON_CANDIDATE);
        dialog.highlightedViewId = ConfirmDialog.BUTTON_DEFAULT;
        dialog.setOnDismissListener(new DismissListener(dialogs));
        dialog.clickInterceptor = new SslCallback(dialogs, handler, view, panel);
        dialog.show();
    }
    
    @Override
    public final WebWindow openNewWindow() {
        WebWindow window = createWindow();
        
        MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_CREATE_WINDOW, AppConstants.DEFAULT_ID, AppConstants.DEFAULT_TYPE, window);
        return window;
    }
    
    /**
     * Changes the requested orientation only when an activity exists and the value differs from
     * the current request.
     */
    private void setOrientation(int orientation) {
        if (activity != null) {
            if (activity.getRequestedOrientation() == orientation) {
                return;
            }
            
            activity.setRequestedOrientation(orientation);
            
        }
    }
}
