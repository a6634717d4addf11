/*
 * Routes the window messages. Add appends and announces a window, switch selects one, remove drops
 * one and clears the picture cache, and show and hide open or close the overview. show builds the
 * overview once, making one card per window in getCards order and tagging each card with its
 * window, so windowOf can map a tapped or swiped card back to its index. Card taps and swipes only
 * send SWITCH or REMOVE, so every change passes through handleMessage. close starts the card's
 * grow and sets exiting; onShowEnd then removes the overlay, resets the state and posts a cache
 * clear.
 */
package com.alrivik.feature.multiwindow;

import android.os.Message;
import android.view.View;

import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.AppConfig;
import com.alrivik.base.message.AppEnvironment;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageDispatcher;
import com.alrivik.feature.cardstack.CardItem;
import com.alrivik.feature.cardstack.CardStackListener;
import com.alrivik.feature.multiwindow.card.CardPresenter;
import com.alrivik.feature.suggest.WebWindow;
import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.ui.window.stack.NavigatorBase;
import com.uc.woodpecker.thread.ThreadDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the MULTIWINDOW_* messages: the browser's windows (tabs) and their overview, a stack of
 * cards, one a window, the current window's card on top.
 */
public class MultiWindowController extends BaseController
        implements MultiWindowListener, CardStackListener, CardDataSource {
    /** Queue id of ThreadDispatcher's main thread. */
    private static final int MAIN_QUEUE = 2;

    /**
     * Non-null only while the overview is up; show returns early when it is set, and onShowEnd
     * nulls it.
     */
    private MultiWindowContainer container;
    /**
     * Made anew on each show, sized to the current page, and also given to the presenter as its
     * bitmap provider.
     */
    private PageBitmapRenderer renderer;
    private CardPresenter cardPresenter;
    /** Set while the overview's card grows back to full screen, after which the overview goes. */
    private boolean exiting;

    @Override
    public void handleMessage(int id, Message msg) {
        NavigatorBase windows = getWindowManager();
        if (id == MessageDef.MULTIWINDOW_ADD) {
            // A new window is appended and shown; every window learns the new count.
            BaseLayout window = (BaseLayout) msg.obj;
            windowContext.getWindowFacade().appendPage(window);
            getWindowManager().notifyWindowAdded(window);
            // The announced index is the page count minus one, the last position; e.g. four pages
            // give 3.
            AppEnvironment.getInstance().sendNotification(AppConfig.WINDOW_CREATED,
                    getWindowManager().getPageCount() - 1, window);
            if (container != null) {
                // Added from the overview: the new window's card comes up from the bottom.
                close(windows.getCurrentIndex(), true);
            }
        } else if (id == MessageDef.MULTIWINDOW_SHOW) {
            show(windows);
        } else if (id == MessageDef.MULTIWINDOW_HIDE) {
            // The card grows back to the current window without the move up that a new window's
            // card makes.
            if (container != null) {
                close(windows.getCurrentIndex(), false);
            }
        } else if (id == MessageDef.MULTIWINDOW_SWITCH) {
            windowContext.getWindowFacade().selectPage(msg.arg1);
            windows.notifyWindowsChanged();
            // The facade selects the page before listeners are told, so getCurrentPage already
            // returns the selected window.
            AppEnvironment.getInstance().sendNotification(AppConfig.WINDOW_SWITCHED, msg.arg1, windows.getCurrentPage());
            if (container != null) {
                close(msg.arg1, false);
            }
        } else if (id == MessageDef.MULTIWINDOW_REMOVE) {
            // When the facade removes nothing, there is no notify and no cache clear.
            if (windowContext.getWindowFacade().removePage(msg.arg1)) {
                windows.notifyWindowsChanged();
                if (renderer != null) {
                    // The cache is by window index, and the indexes after the removed one moved.
                    new CacheClearTask(renderer).run();
                }
            }
        }
    }

    private void show(NavigatorBase windows) {
        // A second show while the overview is up does nothing.
        if (container != null) {
            return;
        }
        container = new MultiWindowContainer(activity);
        container.listener = this;
        // Touch stays off until the entering show ends; onShowEnd turns it on when not exiting.
        container.touchEnabled = false;
        BaseLayout page = windows.getCurrentPage();
        renderer = new PageBitmapRenderer(windows);
        renderer.width = page.getWidth();
        renderer.height = page.getHeight();
        cardPresenter = new CardPresenter(container.cardView);
        cardPresenter.setDataSource(this);
        cardPresenter.setBitmapProvider(renderer);
        cardPresenter.refresh();
        CardItem above = null;
        for (CardData data : getCards()) {
            // The second argument is the card's position, the child count before it is added.
            CardItem card = new CardItem(activity, container.cardStack.getChildCount());
            // The tag is the window itself, not its index, so windowOf still finds the right index
            // after removals shift the indexes.
            card.setTag(windows.getRootPageAt(data.index));
            card.setTitle(data.title);
            card.setUrl(data.url);
            // Each card records the one added before it as its above neighbor, and that card
            // records it as below; e.g. windows 0, 1, 2 with 1 current link as 0, 2, 1.
            card.setAbove(above);
            if (above != null) {
                above.setBelow(card);
            }
            container.cardStack.addView(card);
            above = card;
        }
        container.cardStack.setCardListener(this);
        windows.addOverlayView(container);
    }

    /** The card of the window at the index grows to full screen; then the overview goes. */
    private void close(int index, boolean needMove) {
        // While a close is under way, further hides, switches and adds from the overview are
        // ignored.
        if (exiting) {
            return;
        }
        exiting = true;
        // The presenter and the container are both started with the same index and move flag.
        cardPresenter.showPage(index, needMove);
        container.showCard(this, needMove);
    }

    private int windowOf(View card) {
        return getWindowManager().indexOfPage((BaseLayout) card.getTag());
    }

    @Override
    public List<CardData> getCards() {
        NavigatorBase windows = getWindowManager();
        int current = windows.getCurrentIndex();
        List<CardData> cards = new ArrayList<CardData>();
        // Every other window comes first in index order, and the current one last; e.g. three
        // windows with current 1 give cards for 0, 2, 1.
        for (int i = 0; i < windows.getPageCount(); i++) {
            if (i != current) {
                cards.add(cardOf(windows, i));
            }
        }
        cards.add(cardOf(windows, current));
        return cards;
    }

    private static CardData cardOf(NavigatorBase windows, int index) {
        CardData data = new CardData();
        data.index = index;
        BaseLayout window = windows.getRootPageAt(index);
        // Only web windows give a title and url; any other window gets a card with both left null.
        if (window instanceof WebWindow) {
            data.title = ((WebWindow) window).getTitle();
            data.url = ((WebWindow) window).getUrl();
        }
        return data;
    }

    @Override
    public void onCardClick(View card) {
        MessageDispatcher.getInstance().sendMessage(MessageDef.MULTIWINDOW_SWITCH, windowOf(card));
    }

    @Override
    public void onCardRemoved(View card, int direction) {
        MessageDispatcher.getInstance().sendMessage(MessageDef.MULTIWINDOW_REMOVE, windowOf(card));
    }

    /** A card in view shows its window's picture; one out of view lets it go. */
    @Override
    public void onCardVisibilityChanged(View card, boolean visible) {
        ((CardItem) card).setBitmap(visible ? renderer.getBitmap(windowOf(card), false) : null);
    }

    @Override
    public void onShowStart() {
        if (container != null) {
            // Touch is off while a card animates.
            container.touchEnabled = false;
        }
    }

    @Override
    public void onShowEnd() {
        if (container == null) {
            return;
        }
        // The end of the entering show opens the overview to touch; only a closing show tears it
        // down.
        if (!exiting) {
            container.touchEnabled = true;
            return;
        }
        getWindowManager().removeOverlayView(container);
        container = null;
        // Cleared so that the next overview can close.
        exiting = false;
        // The clear is posted to the main queue, so it runs after this callback returns; the
        // renderer field itself stays set.
        ThreadDispatcher.post(MAIN_QUEUE, new CacheClearTask(renderer));
    }

    @Override
    public void onEnterAnimationEnd() {
    }

    @Override
    public void onDismissed() {
    }
}
