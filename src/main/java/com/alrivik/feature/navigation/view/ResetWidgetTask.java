/*
 * Posted once the removal scatter duration has passed; when run, it calls the widget's animateBack
 * with a new ease-out cubic interpolator.
 */
package com.alrivik.feature.navigation.view;

import com.alrivik.ui.interpolator.EaseOutCubicInterpolator;

final class ResetWidgetTask implements Runnable {
    final WidgetAnimator owner;
    final NavigationWidget widget;
    ResetWidgetTask(WidgetAnimator owner, NavigationWidget widget) {
        this.owner = owner;
        this.widget = widget;
    }
    @Override
    public final void run() {
        widget.animateBack(new EaseOutCubicInterpolator());
    }

}
