/*
 * Records card swipes on the editor page as statistics events in the navigation category, with one
 * event name for each swipe direction.
 */
package com.alrivik.feature.navigation;

import com.alrivik.business.stat.StatsHelper;

/**
 * Statistics of the editor page.
 */
public final class NavigationStats {

    public static void recordForwardSwipe() {
        StatsHelper.onEvent("navigation", "card_swipe_forward");
    }

    public static void recordBackwardSwipe() {
        StatsHelper.onEvent("navigation", "card_swipe_backward");
    }
}
