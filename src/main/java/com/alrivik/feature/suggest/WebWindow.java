package com.alrivik.feature.suggest;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.uc.webview.browser.BrowserWebView.HitTestResult;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.feature.base.StatefulWindow;
import com.alrivik.feature.suggest.searchbar.SearchBarView;
import com.alrivik.feature.suggest.util.UrlHelper;
import com.alrivik.feature.suggest.webview.ChromeListener;
import com.alrivik.feature.suggest.webview.ContextListener;
import com.alrivik.feature.suggest.webview.PageListener;
import com.alrivik.feature.suggest.webview.PanelContentView;
import com.alrivik.feature.suggest.webview.TitleListener;
import com.alrivik.feature.toolbar.bottom.BottomBar;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.window.stack.BaseLayout;

/**
 * One browser window: the search bar on top, the web page in a collapsible panel with the bottom
 * bar, and the home layer that covers the page while the window is in its home state.
 */
public final class WebWindow extends BaseLayout implements StatefulWindow {
    public TitleListener titleListener;
    public ChromeListener chromeListener;
    public PageListener pageListener;
    public ContextListener contextListener;
    public final PanelContentView contentView;
    public View selectionToolbar;
    public int windowCount;
    public BottomBar windowCountBar;
    public CountChangeListener countChangeListener;
    /**
     * Typed as Object, but WindowAdapter casts it to VideoHost, so it must always be one.
     */
    public final Object videoHost;
    /**
     * Holds the home content while the window is in its home state.
     */
    public final FrameLayout homeLayer;
    /**
     * The hit test of the last long press on the page.
     */
    public HitTestResult hitTestResult;

    final WebController controller;
    private final SearchBarView searchBar;
    private final CollapsiblePanel panel;
    /**
     * This starts true, because the constructor ends with setHomeState(true).
     */
    private boolean homePage;
    private String recordUrl;
    private String recordTitle;
    private String recordTitleHash;

    public WebWindow(Context context, WebController controller) {
        super(context);
        this.controller = controller;
        videoHost = new VideoHost(controller);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        searchBar = new SearchBarView(context);
        column.addView(searchBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ThemeResources.getDimension(R.dimen.search_bar_max_height)));
        FrameLayout body = new FrameLayout(context);
        // A height of 0 with weight 1 lets the body take all the height the search bar leaves.
        column.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        panel = new CollapsiblePanel(context);
        contentView = new PanelContentView(context);
        // TouchDispatcher reads contentView and does nothing while it is null, so it is set here
        // before any touch.
        panel.contentView = contentView;
        panel.addView(contentView);
        int barHeight = (int) ThemeResources.getDimension(R.dimen.web_bottom_bar_height);
        BottomBar bottomBar = new BottomBar(context, this);
        // The panel reads the bar's height from its layout params.
        bottomBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        panel.bottomBar = bottomBar;
        panel.addView(bottomBar);
        panel.touchDispatcher = new TouchDispatcher(panel);
        // The same bottom bar is the one that takes window-count updates.
        windowCountBar = bottomBar;
        body.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        homeLayer = new FrameLayout(context);
        homeLayer.setBackgroundColor(ThemeResources.getColor("web_home_bg_color"));
        // Touches on the home content do not reach the page below it.
        homeLayer.setClickable(true);
        FrameLayout.LayoutParams homeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The margin equal to the bar height leaves the bottom bar visible and touchable below the
        // home layer; e.g. a 48 px bar keeps the last 48 px free.
        homeParams.bottomMargin = barHeight;
        body.addView(homeLayer, homeParams);

        addLayer(column);
        // This comes last, once homeLayer exists, so every window starts in its home state.
        setHomeState(true);
    }

    /**
     * Shows the home content over the page, or the page.
     */
    public void setHomeState(boolean home) {
        homePage = home;
        // GONE rather than INVISIBLE, so the hidden layer takes no layout room and gets no
        // touches.
        homeLayer.setVisibility(home ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens url in this window; a search shows its query in the search bar, any other url is
     * normalized first.
     */
    public void load(String url, boolean isSearch, String query) {
        String target = isSearch ? url : UrlHelper.normalize(url);
        // Null or blank input leaves the window, the page and the bar unchanged.
        if (target == null) {
            return;
        }
        setHomeState(false);
        contentView.webView.loadUrl(target);
        // For a search, the bar shows the typed query, not the search url.
        searchBar.setText(isSearch ? query : target);
    }

    public void navigateTo(String url) {
        // The url is loaded as given, without normalize.
        setHomeState(false);
        contentView.webView.loadUrl(url);
        searchBar.setText(url);
    }

    /**
     * Returns the window to its home state and asks for the home content to be shown in it.
     */
    public void goHome() {
        // Stopped first, so the page does not keep loading behind the home layer.
        contentView.webView.stopLoading();
        setHomeState(true);
        // Null empties the field, so its hint shows.
        searchBar.setText(null);
        MessageDispatcher.getInstance().sendMessage(MessageDef.HOMEPAGE_SHOW, this);
    }

    @Override
    public void onShow() {
        // The home content is asked for each time a window in its home state is shown. A page
        // window sends nothing.
        if (homePage) {
            MessageDispatcher.getInstance().sendMessage(MessageDef.HOMEPAGE_SHOW, this);
        }
    }

    public boolean isHomePage() {
        return homePage;
    }

    public String getTitle() {
        return contentView.webView.getTitle();
    }

    public String getUrl() {
        return contentView.webView.getUrl();
    }

    public SearchBarView getSearchBar() {
        return searchBar;
    }

    public void updateRecord(String url, String title, String titleHash) {
        recordUrl = url;
        recordTitle = title;
        recordTitleHash = titleHash;
        // In the home state the bar keeps its text, but the record is still stored for
        // saveWindowState.
        if (!homePage) {
            // A null or empty title falls back to the url.
            searchBar.setText(title != null && title.length() > 0 ? title : url);
        }
    }

    public void clearSelection() {
        // Either part may be absent, and each is handled on its own.
        if (contentView.extension != null) {
            contentView.extension.selectionDone();
        }
        if (selectionToolbar != null) {
            // INVISIBLE keeps the toolbar's layout room.
            selectionToolbar.setVisibility(View.INVISIBLE);
        }
    }

    public HitTestResult getHitTest() {
        // The last long-press result wins. With none yet, the view is asked now.
        return hitTestResult != null ? hitTestResult : contentView.webView.getHitTest();
    }

    /**
     * Landscape (full screen) gives the page the whole height and hides both bars.
     */
    public void setLandscape(boolean landscape) {
        // Set before requestLayout, so the next layout already uses it.
        panel.expanded = landscape;
        searchBar.setVisibility(landscape ? View.GONE : View.VISIBLE);
        panel.bottomBar.setVisibility(landscape ? View.GONE : View.VISIBLE);
        panel.requestLayout();
    }

    public void onPause() {
        contentView.webView.onPause();
    }

    public void onResume() {
        contentView.webView.onResume();
    }

    @Override
    public Bundle saveWindowState() {
        Bundle state = new Bundle();
        // The url comes from the view and the title from the last record; either may be null.
        state.putString("url", getUrl());
        state.putString("title", recordTitle);
        return state;
    }
}
