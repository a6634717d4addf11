/*
 * Shared mutable record of playback fields plus three listener lists. Progress listeners get
 * buffering and quality data, state listeners get timing data, and UI listeners get readiness and
 * whether switching is possible. Other classes write the fields directly, and each notify method
 * pushes the current values to every listener in its list.
 */
package com.alrivik.feature.video.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the player's state and notifies listeners about its changes.
 */
public final class PlayerState {
    public int progress;
    public int videoWidth, videoHeight;// Decoded video size.
    public boolean loading;
    public boolean hidden;
    public int position, duration;// Video playing position and duration.
    public boolean destroyed;
    public boolean seeking;// If is seeking to somewhere.
    public int quality;
    private final int throttleMs = 200;
    /**
     * VideoCallback.onProgress reads and sets this to space out progress notifications.
     */
    public long lastChangeTime;// Last time the progress listeners were notified.
    public long startTime;
    public int errorCode, errorExtra;
    public boolean ready, live;

    boolean canPrevious;
    boolean canNext;

    public String source;
    public String referer;
    public String title;
    public List<PositionListener> progressListeners = new ArrayList<>();
    public List<StateListener> stateListeners = new ArrayList<>();
    public List<UiListener> uiListeners = new ArrayList<>();

    PlayerState() {
    }

    /**
     * Listeners are told only when hidden becomes false.
     */
    final void setHidden(boolean hidden) {
        this.hidden = hidden;
        if (!hidden) {
            notifyProgressListeners();
        }
    }

    final void setSeeking(boolean seeking) {
        this.seeking = seeking;
        // State listeners are forced on both true and false.
        notifyStateListeners(true);
    }

    public final void addStateListener(StateListener listener) {
        // Uses equals, so a listener that is already present is not added twice.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public final void addUiListener(UiListener listener) {
        if (!uiListeners.contains(listener)) {
            uiListeners.add(listener);
        }
    }

    public final void notifyProgressListeners() {
        // size() is read on each pass, so a listener added during dispatch is called as well.
        for (int i = 0; i < progressListeners.size(); i++) {
            // The loading flag is reported as true while hidden is set, even when loading is
            // false.
            progressListeners.get(i).onPositionChanged(ready, hidden || loading, progress, quality);
        }
    }

    public final void notifyStateListeners(boolean force) {
        for (int i = 0; i < stateListeners.size(); i++) {
            stateListeners.get(i).onStateChanged(ready, seeking, live, duration, position, force);
        }
    }

    public final void notifyUiListeners() {
        for (int i = 0; i < uiListeners.size(); i++) {
            // canSwitch needs ready plus both directions; for example, ready with only canNext
            // gives false.
            uiListeners.get(i).onUiChanged(ready, ready && canNext && canPrevious);
        }
    }
}
