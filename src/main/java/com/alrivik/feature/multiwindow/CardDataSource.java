package com.alrivik.feature.multiwindow;

import java.util.List;

/**
 * The cards of the open windows, the current window last.
 */
public interface CardDataSource {
    List<CardData> getCards();
}
