package com.alrivik.feature.video.player.state;

import com.alrivik.feature.video.player.PlayerView;
import com.alrivik.feature.video.player.binder.ResultListener;
import com.alrivik.feature.video.player.binder.ViewBinder;
import com.alrivik.feature.video.player.binder.ViewIdProvider;
import com.alrivik.feature.video.player.message.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the current item of each state type (hover, lock, screen mode, play state), turns the
 * player's events into item changes and tells the listeners of a type when its item changes.
 */
public final class DefaultEventDispatcher implements ViewBinder {
    /**
     * Listeners of a type are called in registration order; one registered twice is called twice.
     */
    public Map<Class<?>, List<ResultListener>> bindings = new HashMap<>();
    private final PlayerView host;
    private final Map<Class<?>, ViewIdProvider> initial;
    private final Map<Class<?>, ViewIdProvider> items;
    private final Map<Integer, Class<?>[]> resets = new HashMap<>();

    /**
     * The initial items are copied: they are what bindAll's ids reset to.
     */
    public DefaultEventDispatcher(PlayerView host, Map<Class<?>, ViewIdProvider> inits) {
        this.host = host;
        // Two separate copies: initial stays fixed for resets, items changes.
        initial = new HashMap<>(inits);
        items = new HashMap<>(inits);
    }

    @Override
    public void bind(Class<?> clazz, ViewIdProvider viewId, ViewIdProvider factory) {
        // Binding the item already held, by identity, calls no listener; binding null to a type
        // with no item is also a no-op.
        if (items.get(clazz) == factory) {
            return;
        }
        items.put(clazz, factory);
        List<ResultListener> listeners = bindings.get(clazz);
        if (listeners != null) {
            for (ResultListener listener : listeners) {
                // Each listener gets the type, the old item and the new one.
                listener.onResult(clazz, viewId, factory);
            }
        }
    }

    private void set(Class<?> clazz, ViewIdProvider item) {
        // The current item is passed as the old one.
        bind(clazz, items.get(clazz), item);
    }

    /**
     * The event id then resets each of the types to its initial item.
     */
    @Override
    public void bindAll(int viewId, Class<?>... clazz) {
        // A later bindAll for the same id replaces the earlier types.
        resets.put(viewId, clazz);
    }

    @Override
    public void register(Class<?> clazz, ResultListener listener) {
        List<ResultListener> listeners = bindings.get(clazz);
        if (listeners == null) {
            listeners = new ArrayList<>();
            bindings.put(clazz, listeners);
        }
        listeners.add(listener);
    }

    @Override
    public ViewIdProvider getFactory(Class<?> clazz) {
        return items.get(clazz);
    }

    @Override
    public boolean onEvent(int type, Message event, Message ext) {
        // Plain events are never handled here.
        return false;
    }

    @Override
    public boolean onObjectEvent(int type, Message event, Message ext) {
        // Reset ids are checked before the switch, so they override any case with the same id.
        Class<?>[] reset = resets.get(type);
        if (reset != null) {
            // A type with no initial item is reset to null.
            for (Class<?> clazz : reset) {
                set(clazz, initial.get(clazz));
            }
            return true;
        }
        switch (type) {
            // Enum items are compared by reference.
            case 10000:
                // A tap shows hidden controls (and starts their hide timer) or hides shown ones.
                if (items.get(HoverState.class) == HoverState.HoverOn) {
                    set(HoverState.class, HoverState.HoverOff);
                } else {
                    set(HoverState.class, HoverState.HoverOn);
                    host.onObjectEvent(10007, null, null);
                }
                return true;
            case 10001:
            case 10021:
                // There is no pause callback, so the play state is set here on pause.
                if (host.isPlaying()) {
                    host.onEvent(2, null, null);
                    set(PrepareState.class, PrepareState.Prepare);
                } else {
                    host.onEvent(1, null, null);
                }
                return true;
            case 10006:
            case 10017:
                set(ScreenMode.class, ScreenMode.FullScreen);
                return true;
            case 10018:
                set(ScreenMode.class, ScreenMode.MiniScreen);
                return true;
            case 10008:
                set(HoverState.class, HoverState.HoverOff);
                return true;
            case 10009:
                set(PrepareState.class, PrepareState.Playing);
                return true;
            case 10011:
            case 10013:
                set(PrepareState.class, PrepareState.Prepare);
                return true;
            // With no lock item yet, the toggle goes to Locked.
            case 10019:
                set(LockState.class, items.get(LockState.class) == LockState.Locked ? LockState.UnLock : LockState.Locked);
                return true;
            // No event or no key 15 leaves full screen (5).
            case 10031:
                // Key 15 holds the new screen mode: the player enters (4) or leaves (5) full screen.
                host.onEvent(Message.getOrDefault(event, 15, null) == ScreenMode.FullScreen ? 4 : 5, null, null);
                return true;
            default:
                // Unknown ids return false.
                return false;
        }
    }
}
