/*
 * Holds per-page animation and visibility flags with their defaults: enter and exit animations,
 * lock, show, pop, back and interaction flags, and a saved size and stack index that start at -1.
 */
package com.alrivik.ui.window.stack;

import android.view.animation.Animation;

public final class AnimationState {

    Animation enterAnimation;
    Animation exitAnimation;
    boolean lockedState = false;
    private boolean pendingShow = false;
    boolean showOnEnter = true;
    boolean animatingPop = false;
    private boolean pendingPop = false;
    private boolean allowBack = true;
    private boolean enterEnabled = true;
    boolean interactive = true;
    private boolean exitEnabled = true;
    boolean hidden = false;
    private int savedWidth = -1;
    int stackIndex = -1;
    private int savedHeight = -1;

}
