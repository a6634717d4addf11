/*
 * Fills a BaseCardView from a CardDataSource and a BitmapProvider, and registers itself as the
 * view's controller on construction. Both sources must be set first; until then refresh and
 * showPage return without effect.
 */
package com.alrivik.feature.multiwindow.card;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.uc.util.BitmapUtils;
import com.alrivik.base.config.FeatureSwitch;
import com.alrivik.feature.multiwindow.BitmapProvider;
import com.alrivik.feature.multiwindow.CardData;
import com.alrivik.feature.multiwindow.CardDataSource;

import java.util.List;

public final class CardPresenter implements CardController {

    private BaseCardView cardView = null;

    private CardDataSource dataSource = null;

    private BitmapProvider bitmapProvider = null;

    public CardPresenter(BaseCardView cardView) {
        this.cardView = cardView;
        this.cardView.setController(this);
    }

    @Override
    public void setDataSource(CardDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
    }

    @Override
    public void refresh() {
        if (dataSource == null || bitmapProvider == null) {
            return;
        }
        List<CardData> cards = dataSource.getCards();
        // The last card in the list is the one shown; the list must be non-empty.
        CardData card = cards.get(cards.size() - 1);
        Bitmap bitmap = bitmapProvider.renderPage(card.index);
        cardView.setBitmap(bitmap);
        cardView.setTitle(card.title);
        cardView.setUrl(card.url);
    }

    @Override
    public void showPage(int index, boolean reload) {
        if (dataSource == null || bitmapProvider == null) {
            return;
        }
        // Without reload, the page is looked up by index in the data source, skipping null
        // entries; if no card matches, nothing changes.
        if (!reload) {
            List<CardData> cards = dataSource.getCards();
            CardData found = null;
            for (CardData card : cards) {
                if (card != null && card.index == index) {
                    found = card;
                    break;
                }
            }
            if (found != null) {
                Bitmap bitmap = bitmapProvider.renderPage(found.index);
                cardView.setBitmap(bitmap);
                cardView.setTitle(found.title);
                cardView.setUrl(found.url);
            }
        } else {
            // With reload only the picture is replaced, and the title and URL stay as they were.
            Bitmap bitmap = bitmapProvider.renderPage(index);
            if (bitmap == null) {
                // If the page cannot be rendered, a gray bitmap sized from FeatureSwitch's width
                // and height stands in for it.
                FeatureSwitch featureSwitch = FeatureSwitch.instance;
                bitmap = BitmapUtils.createBitmap(featureSwitch.getWidth(), featureSwitch.getHeight(),
                        Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.GRAY);
            }
            cardView.setBitmap(bitmap);
        }
    }
}
